package jp.co.ixvano.ichannel;

/*
 * A listener for status messages and codes.
 */
public interface StatusListener {

	/**
	 * Receives a status message
	 * @param name the name to identify the status
	 * @param message a message to be received for the status
	 */
	
	public void onMessage(String name, String message);

	/**
	 * Receives a status code
	 * @param code
	 */
	
	public void onCode(int code);
	
	
	
}
