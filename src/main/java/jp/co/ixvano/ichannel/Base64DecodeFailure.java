/*
 * Unchecked exception that keeps its own cause field and reports it through getCause.
 */
package jp.co.ixvano.ichannel;

public class Base64DecodeFailure extends IllegalStateException {
	private Throwable cause;

	public Base64DecodeFailure(String paramString, Throwable paramStorageFailure){
		super(paramString);
		this.cause = paramStorageFailure;
	}
	
	@Override
	public Throwable getCause(){
		return this.cause;
	}
	
	
}
