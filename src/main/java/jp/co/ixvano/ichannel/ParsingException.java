/*
 * Unchecked exception type with only the default no-argument constructor.
 */
package jp.co.ixvano.ichannel;

public class ParsingException
    extends RuntimeException 
{
}
