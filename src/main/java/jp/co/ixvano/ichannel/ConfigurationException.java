/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class ConfigurationException extends RuntimeException {
 
}
