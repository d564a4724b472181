/*
 * refresh resumes the base task with argument 0 and ignores any ResumeError.
 */
package jp.co.ixvano.ichannel;

public class RefreshTask extends BaseTask {

    @Override
    public void refresh() {
        try {
            super.resume(0);
        } catch (ResumeError exc) {
        }
    }

}
