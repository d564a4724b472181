/*
 * Plain unchecked exception; only the default constructor exists, so it is given no message.
 */
package jp.co.ixvano.ichannel;

public class SmsRuntimeException extends RuntimeException {
}
