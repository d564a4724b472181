/*
 * Turns an asynchronous token query into a blocking call. fetchToken starts a thread that asks
 * ServiceBridge for the token through a TokenCallback, then waits up to 60 seconds on a one-count
 * latch. The callback writes the token or an error into this instance through setToken and
 * setError and counts the latch down. fetchToken then either throws a TokenException carrying the
 * error or returns the token. The method is synchronized, so on one instance only one fetch at a
 * time uses the shared token and error fields.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Module: ICChannelKit
 * FileName: TokenFetcher.java
 *
 * 説明 : トークンを取得する同期処理を提供する
 *
 */
public class TokenFetcher
{
    private static final String tokenKey = new String(StringDecoder.insert(14, "GLxVwgU`b\u007fLvq~rO{nudqw"));

    private String token =
            null;
    private ErrorInfo error =
            null;

    public static final int CODE_MINUS_TWO = -2;
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_MINUS_THREE = -3;
    public static final int CODE_MINUS_FIVE = -5;
    public static final int CODE_MINUS_FOUR = -4;
    public static final int TIMEOUT_SECONDS = 60;

    public static final int RESULT_OK = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_ZERO = 0;

    private class TokenCallback extends SyncTaskBase
            implements CallbackListener{
        private CountDownLatch latch;
        public TokenCallback(Context context, CountDownLatch latch, int type){
            super(context);
            this.latch = latch;
        }

        @Override
        public void onStateChanged(int state) {
            try {
                ErrorInfo err = null;

                // State -12 maps to -801 or -811, depending on ChannelPolicy.isEnabledForUser. Any
                // other state gives -802.
                switch(state){
                    case -12:
                        err = ChannelPolicy.isEnabledForUser(getContext()) ?
                                new ErrorInfo(-801) : new ErrorInfo(-811);
                        break;
                    default:
                        err = new ErrorInfo(-802);
                }

                // notifyError has already counted the latch down, so this second countDown on a
                // one-count latch has no further effect.
                notifyError(err);
                latch.countDown();
            }catch (ChannelStateException7 e) {}
        }

        @Override
        public void onQueryError(int code) {
            try {
                ErrorInfo err = null;

                // Query codes map to ErrorInfo codes as follows. -10 and -1 give -802. -4, -14 and
                // unknown codes give -803. -11 gives -810. -12 depends on isEnabledForUser. -2, -3
                // and -5 give -800.
                switch(code){
                    case -10:
                        err = new ErrorInfo(-802);
                        break;

                    case CODE_MINUS_ONE:
                        err = new ErrorInfo(-802);
                        break;

                    case CODE_MINUS_FOUR:
                        err = new ErrorInfo(-803);
                        break;

                    case -11:
                        err = new ErrorInfo(-810);
                        break;

                    case -12:
                        err = ChannelPolicy.isEnabledForUser(getContext()) ?
                                new ErrorInfo(-801) : new ErrorInfo(-811);
                        break;

                    case -14:
                        err = new ErrorInfo(-803);
                        break;

                    case CODE_MINUS_FIVE:
                    case CODE_MINUS_THREE:
                    case CODE_MINUS_TWO:
                        err = new ErrorInfo(-800);
                        break;

                    default:
                        err = new ErrorInfo(-803);
                }

                notifyError(err);
            }catch (ChannelStateException7 e) {}
        }

        @Override
        public void onQueryInfo(String alias, String token, String detail) {
            // The token is stored before the alias check. On a mismatch both token and error are
            // set, and fetchToken checks error first and throws.
            setToken(TokenFetcher.this, token);
            AccountStore helper = new AccountStore(getContext());
            String alias0 = helper.getToken();

            SessionUtils.saveStatus(getContext(), alias);

            // A stored alias that is non-empty and differs from the returned alias sets error
            // -804. An empty stored alias accepts any alias.
            if(!alias0.isEmpty() && !alias0.equals(alias)) {
                TokenFetcher.setError(TokenFetcher.this, new ErrorInfo(-804));
            }

            latch.countDown();
        }

        @Override
        public void onSuccess() {
            //nop
        }

        @Override
        public void notifyError(ErrorInfo error) {
            try {
                TokenFetcher.setError(TokenFetcher.this, error);
                latch.countDown();
            }catch (ChannelStateException7 e) {}
        }

        @Override
        public void onServiceUnavailable() {
            try {
                notifyError(new ErrorInfo(-803));
            }catch (ChannelStateException7 e) {}
        }
    }

    public synchronized String fetchToken(Context context, int type)
            throws TokenException{
        // A single count, so the first callback that counts down releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        // Cleared so that an error left by an earlier call on this instance does not fail this
        // one.
        error = null;

        // The query runs on a separate thread so this thread can block on the latch with a
        // timeout.
        new Thread(new Runnable() {
            @Override
            public void run(){
                try {
                    new ServiceBridge(context).sendWithIntCallback(type,
                            new TokenFetcher.TokenCallback(context, latch, type));
                }catch (ChannelStateException7 e) {}
            }

        }).start();

        try{
            // No countdown within 60 seconds, or an interruption while waiting, is reported as
            // -803.
            if (latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS) == false){
                error = new ErrorInfo(-803);
            }
        }catch(InterruptedException e){
            error = new ErrorInfo(-803);
        }

        // An error takes precedence over a token. With no error and no token, the TokenException
        // keeps its default code of -803.
        if(error != null){
            TokenException te = new TokenException();
            te.setError(error);
            throw te;
        }

        if(token == null){
            throw new TokenException();
        }

        return token;
    }

    /**
     * Lets the inner callback write the private field. Returns the value passed in, or null when
     * ChannelStateException7 is caught.
     */
    public static String setToken(TokenFetcher fetcher, String token) {
        try {
            fetcher.token = token;
        } catch (ChannelStateException7 e) {
            token = null;
        }
        return token;
    }

    public static ErrorInfo setError(TokenFetcher fetcher, ErrorInfo error) {
        try {
            fetcher.error = error;
        } catch (ChannelStateException7 e) {
            error = null;
        }
        return error;
    }

    public static class TokenException extends IOException{
        private static final long serialVersionUID = 1L;

        /**
         * Starts at -803 so that an exception thrown without setError, as in the null-token case,
         * still carries a code.
         */
        private ErrorInfo error =
                new ErrorInfo(-803);

        public void setError(ErrorInfo error){
            try {
                this.error= error;
            }catch (ChannelStateException7 e) {}
        }

        public ErrorInfo getError(){
            return error;
        }
    }
}
