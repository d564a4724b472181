package jp.co.ixvano.ichannel;

/*
 * java.lang.RuntimeExceptionを継承した例外
 */
public class ResumeError extends RuntimeException {

}
