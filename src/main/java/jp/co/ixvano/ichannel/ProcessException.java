/*
 * Runtime exception subclass with no fields, methods or explicit constructors.
 */
package jp.co.ixvano.ichannel;

public class ProcessException extends RuntimeException
{
}
