package jp.co.ixvano.ichannel;

/**
 * Task whose release step sets the task state to 2.
 */
public class ChannelReleaseAction extends BaseTask {

	@Override
	public void release() {
		try{
			super.setState(2);
		} catch (EncodeFailure2 e) {
			
		}
	}
}
