/*
 * Unchecked exception type with no members of its own: no fields or methods.
 */
package jp.co.ixvano.ichannel;

public class SettingsException extends RuntimeException {

}
