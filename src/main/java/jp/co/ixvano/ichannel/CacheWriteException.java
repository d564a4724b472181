/*
 * Declares an unchecked exception that carries no message, cause or fields.
 */
package jp.co.ixvano.ichannel;

public class CacheWriteException extends RuntimeException
{
}
