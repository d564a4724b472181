/*
 * Declares an unchecked exception with only the default constructor and no fields.
 */
package jp.co.ixvano.ichannel;

public class CacheReadException extends RuntimeException
{
}
