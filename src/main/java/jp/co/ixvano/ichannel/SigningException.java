/*
 * Unchecked exception type carrying no extra state beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class SigningException
    extends RuntimeException
{
}
