/*
 * Unchecked exception type, identical to RuntimeException apart from its name.
 */
package jp.co.ixvano.ichannel;

public class EncodingException
    extends RuntimeException
{
}
