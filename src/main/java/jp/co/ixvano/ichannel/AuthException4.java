/*
 * Unchecked exception with no members beyond the default constructor.
 */
package jp.co.ixvano.ichannel;

public class AuthException4 extends RuntimeException
{
}
