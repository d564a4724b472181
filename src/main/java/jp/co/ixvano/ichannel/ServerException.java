/*
 * Empty unchecked exception; it declares no serialVersionUID, hence the suppressed serial warning.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ServerException extends RuntimeException {

}
