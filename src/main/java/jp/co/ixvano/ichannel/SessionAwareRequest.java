/*
 * Runs a request only after credentials arrive from a ChannelController, blocking the calling
 * thread on a latch for up to TIMEOUT_SECONDS. The controller's listener either supplies a user
 * and password or reports an error code. Credentials become an AuthHeaderBuilder, which is
 * installed as the token provider before the base executeAndDeliver runs. On timeout, interruption
 * or an error code, deliverResult receives an ErrorInfo in the 400 group instead. A 403 response
 * clears the cache and resets ChannelRequest before normal delivery.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.App;

public class SessionAwareRequest extends BaseRequest {

    /**
     * Longest time executeAndDeliver waits for credentials or an error code before it delivers the
     * default error.
     */
    public static final int TIMEOUT_SECONDS = 60;

    /**
     * Written by the listener callback and read once the latch opens; it is cleared after being
     * handed to setTokenProvider.
     */
    private AuthHeaderBuilder pendingData = null;

    public SessionAwareRequest(Context context, HttpRequestManager manager) {
        super(context, manager);
    }

    @Override
    public void executeAndDeliver() {
        // The latch has one count, so the first callback to fire ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        // This fallback result is used on timeout, on interruption or after an error code; onCode
        // replaces its code with the reported one.
        final ErrorInfo errorResult = new ErrorInfo(ErrorInfo.ErrorGroupFourHundred.ERROR_400);
        ChannelController channelCtrl = new ChannelController(getContext(),
                new StatusListener() {
                    @Override
                    public void onMessage(String user, String pswd) {
                        try {
                            pendingData = new AuthHeaderBuilder();
                            pendingData.setUser(user);
                            pendingData.setPassword(pswd);
                            latch.countDown();
                        } catch (StateException2 e) {
                        }
                    }

                    @Override
                    public void onCode(int err) {
                        try {
                            errorResult.setCode(err);
                            latch.countDown();
                        } catch (StateException2 e) {
                        }
                    }
                });
        channelCtrl.requestUpdate();
        try {
            boolean answered = latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // An answer from onCode alone leaves pendingData null, so it also takes the error
            // path.
            if (answered && pendingData != null) {
                setTokenProvider(pendingData);
                pendingData = null;
                super.executeAndDeliver();
            } else {
                getRequest().deliverResult(this, errorResult);
            }
        } catch (InterruptedException e) {
            getRequest().deliverResult(this, errorResult);
        }
    }

    @Override
    public void deliverResponse(HttpResponse data) {
        // A 403 clears the cached session state before the base class delivers the response.
        if (data.getStatus() == 403) {
            clearSession(data);
        }
        super.deliverResponse(data);
    }

    public final void clearSession(HttpResponse data) {
        try {
            CacheFacade.clearCache(getContext());
            ChannelRequest.reset();
        } catch (StateException2 e) {
        }
    }

    /**
     * Static accessors let code outside the instance read or replace the pending credentials.
     */
    public static AuthHeaderBuilder getPendingData(SessionAwareRequest request) {
        return request.pendingData;
    }

    public static AuthHeaderBuilder setPendingData(SessionAwareRequest request, AuthHeaderBuilder pendingData) {
        try {
            request.pendingData = pendingData;
        } catch (StateException2 e) {
            pendingData = null;
        }
        return pendingData;
    }

    private static final String encodedTag;

    static {
        String tag = null;
        try {
            tag = new String(App.substring("", 4));
        } catch (StateException2 e) {
        }
        encodedTag = tag;
    }
}
