/*
 * Unchecked exception that declares nothing beyond what RuntimeException already provides.
 */
package jp.co.ixvano.ichannel;

public class HandlerException2 extends RuntimeException {

}
