/*
 * Member-less unchecked exception; only its type distinguishes it when caught.
 */
package jp.co.ixvano.ichannel;

public class ConfigException2 extends RuntimeException {
}
