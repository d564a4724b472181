/*
 * Unchecked exception that carries no message or cause.
 */
package jp.co.ixvano.ichannel;

public class InvalidDataException extends RuntimeException{

    public InvalidDataException() {
    }
}
