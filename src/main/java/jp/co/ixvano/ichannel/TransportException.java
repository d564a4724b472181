/*
 * Unchecked exception type with no fields, methods or explicit constructors.
 */
package jp.co.ixvano.ichannel;

public class TransportException extends RuntimeException
{
}
