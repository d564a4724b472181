/*
 * Unchecked exception declaring no members beyond the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ParseException4 extends RuntimeException
{
}
