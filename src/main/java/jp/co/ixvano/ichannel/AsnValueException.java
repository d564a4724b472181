/*
 * Plain unchecked exception; its only constructor is the implicit no-argument one.
 */
package jp.co.ixvano.ichannel;

public class AsnValueException extends RuntimeException {

}
