/*
 * Unchecked exception type with only the inherited default constructor.
 */
package jp.co.ixvano.ichannel;

public class ProtocolException3 extends RuntimeException
{
}
