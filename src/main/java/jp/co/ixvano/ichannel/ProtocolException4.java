/*
 * Declares an unchecked exception that adds no state or behaviour of its own.
 */
package jp.co.ixvano.ichannel;

public class ProtocolException4 extends RuntimeException
{
}
