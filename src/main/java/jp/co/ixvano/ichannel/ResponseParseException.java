/*
 * Declares an unchecked exception type with the implicit no-argument constructor only.
 */
package jp.co.ixvano.ichannel;

public class ResponseParseException extends RuntimeException
{
}
