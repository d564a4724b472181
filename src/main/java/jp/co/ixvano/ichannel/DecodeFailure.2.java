package jp.co.ixvano.ichannel;

public class DecodeFailure extends IllegalStateException {
	private Throwable cause;

	public  DecodeFailure(String paramString, Throwable paramStorageFailure){
		super(paramString);
		this.cause = paramStorageFailure;
	}
	
	@Override
	public Throwable getCause(){
		return this.cause;
	}
	
	
}
