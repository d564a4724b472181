package jp.co.ixvano.ichannel;

/**
 * Error result of a response whose HTTP status is not a success; keeps the status the server sent.
 */
public class ServerErrorResult extends ErrorInfo {

    private int serverErrorCode;

    /** Its code is the one of the HTTP error group (-20x) that no transport failure uses. */
    public ServerErrorResult(int serverErrorCode) {
        super(ErrorGroupTwoHundred.ERROR_203);
        this.serverErrorCode = serverErrorCode;
    }

    public int getServerErrorCode() {
        return serverErrorCode;
    }
}
