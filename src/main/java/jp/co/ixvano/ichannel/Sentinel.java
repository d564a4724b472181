/*
 * Interface whose only member is a constant, NONE, set to null.
 */
package jp.co.ixvano.ichannel;

public interface Sentinel {
 
	public static final Sentinel NONE=null;

}
