/*
 * Unchecked exception type that adds no fields, constructors or methods to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class FileOpException extends RuntimeException {
}
