/*
 * Unchecked exception marker that adds no state or behaviour to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ResourceRuntimeException extends RuntimeException {
}
