/*
 * Callback contract adding a mode setter and configuration step to ProgressListener.
 */
package jp.co.ixvano.ichannel;

public interface AccountCallback extends ProgressListener {
	public void setMode(int i);
	public void configure(String uid, boolean z, boolean z2, boolean z3);
}
