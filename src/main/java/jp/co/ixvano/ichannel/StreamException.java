/*
 * Runtime exception subclass with only the implicit default constructor.
 */
package jp.co.ixvano.ichannel;

public class StreamException extends RuntimeException
{
}
