/*
 * Declares an unchecked exception with no fields, constructors or methods of its own.
 */
package jp.co.ixvano.ichannel;

public class SessionTimeoutException extends RuntimeException
{
}
