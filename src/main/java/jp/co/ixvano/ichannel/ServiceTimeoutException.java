/*
 * Unchecked exception with no members of its own beyond the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ServiceTimeoutException extends RuntimeException
{
}
