/*
 * Unchecked exception with no fields, methods or explicit constructors.
 */
package jp.co.ixvano.ichannel;

public class CodecException2 extends RuntimeException
{
}
