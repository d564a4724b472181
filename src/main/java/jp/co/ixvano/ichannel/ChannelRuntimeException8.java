package jp.co.ixvano.ichannel;

public class ChannelRuntimeException8 extends RuntimeException {
    private Throwable cause;

    /**
     * コンストラクタ
     * 
     * @param message   例外メッセージ
     */
    public ChannelRuntimeException8(String message) {
        super(message);
    }

    /**
     * コンストラクタ
     * 
     * @param message   例外メッセージ
     * @param cause      原因例外
     */
    public ChannelRuntimeException8(String message, Throwable cause) {
    	super(message);
        this.cause = cause;
    }

    /**
     * 例外要因取得.
     * 
     * @return 要因例外
     */
    @Override
    public Throwable getCause() {
        return cause;
    }
}
