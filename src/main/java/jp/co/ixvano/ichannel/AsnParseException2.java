/*
 * Empty RuntimeException subclass, so throwing it needs no throws clause.
 */
package jp.co.ixvano.ichannel;

public class AsnParseException2 extends RuntimeException {

}
