/*
 * Unchecked exception type declared with no body of its own.
 */
package jp.co.ixvano.ichannel;

public class ValidationException
    extends RuntimeException
{
}
