/*
 * Unchecked exception type that declares nothing beyond the inherited default constructor.
 */
package jp.co.ixvano.ichannel;

public class BufferException extends RuntimeException
{
}
