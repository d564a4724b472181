/*
 * Unchecked exception declaring nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.ichannel;

public class ServiceException extends RuntimeException {
 
}
