/*
 * Declares an unchecked exception with an empty body that only subclasses RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class PluginCallException extends RuntimeException
{
}
