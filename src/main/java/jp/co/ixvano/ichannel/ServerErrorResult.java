package jp.co.ixvano.ichannel;

/**
 * Error result of a response whose HTTP status is not a success; keeps the status the server sent.
 */
public class ServerErrorResult extends ErrorInfo {

    /** The one code of the HTTP error group (-20x) that no transport failure uses. */
    public static final int SERVER_ERROR = -203;

    private int serverErrorCode;

    public ServerErrorResult(int serverErrorCode) {
        super(SERVER_ERROR);
        this.serverErrorCode = serverErrorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }
}
