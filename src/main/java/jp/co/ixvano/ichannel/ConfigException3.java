/*
 * Runtime exception subclass that declares no members of its own.
 */
package jp.co.ixvano.ichannel;

public class ConfigException3 extends RuntimeException
{
}
