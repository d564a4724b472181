/*
 * Unchecked exception with nothing added to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ConfigRuntimeException2 extends RuntimeException
{
}
