/*
 * Unchecked exception that adds no fields or methods to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ResponseFailure extends RuntimeException {

}
