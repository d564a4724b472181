/*
 * Unchecked exception type that adds no state or behavior to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class KeyException
    extends RuntimeException
{
}
