/*
 * Attaches a session token to each outgoing request and gives special handling to the first 403
 * response it sees. execute fetches the token from TokenFetcher using the current state. If
 * fetching fails, it stores the error, and notifyError later delivers that error in place of a
 * generic cancel code. deliverResponse reads the error header of the first 403. Depending on its
 * value, it re-executes the request, forwards the value to ServiceBridge, or replaces the response
 * with a fixed ErrorInfo. Anything else falls back to BaseRequest delivery.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public class ChannelRequestHandler extends BaseRequest
{
    private static final String keyName = new String(StringDecoder.insert(4, ""));
    
    /**
     * Mode passed to TokenFetcher on every execute; this class itself only moves it from 0 to 1,
     * and state 2 selects the ServiceBridge branch of deliverResponse.
     */
    private int state = 0;
    
    /**
     * Set when the token fetch fails in execute; notifyError delivers it in preference to an error
     * built from the cancel reason.
     */
    private ErrorInfo pendingError = null;
    
    /**
     * Action values compared in deliverResponse, in branch order, against the 403 error header;
     * the first equal one picks the branch.
     */
    public static final String retryAction = new String(StringDecoder.insert(146, ""));
    
    public static final String refreshAction = new String(StringDecoder.insert(74, ""));
    
    public static final String banAction = new String(App.substring("", 5));
    
    public static final String blockAction = new String(App.substring("", 5));
    
    public static final String suspendAction = new String(StringDecoder.insert(3, ""));
    
    public static final String lockAction = new String(App.substring("", 301));
    
    public static final String limitAction = new String(App.substring("", 851));
    
    public static final String okAction = new String(App.substring("", 4));
    
    private static final String errorHeaderName = new String(StringDecoder.insert(36, ""));
    
    /**
     * execute replaces this header on every request with a freshly fetched token.
     */
    private static final String sessionHeaderName = new String(StringDecoder.insert(112, ""));
    
    /**
     * Only the first 403 gets header inspection; every later 403 goes straight to the base
     * delivery.
     */
    private boolean firstCheck = true;
    
    /**
     * Callback whose notifications all do nothing; configure still delegates to the base but
     * ignores RequestException, so the ServiceBridge call reports nothing back here.
     */
    private static class QuietCallback extends AbstractAccountCallback
    {
        public QuietCallback(Context context)
        {
            super(context);
        }
        
        @Override
        public void onStateChanged(int percent)
        {
        }
        
        @Override
        public void onServiceUnavailable()
        {
        }
        
        @Override
        public void onSuccess()
        {
        }
        
        @Override
        public void notifyError(ErrorInfo error)
        {
        }
        
        @Override
        public void configure(String result, boolean isCached, boolean hasService, boolean mustRefresh)
        {
            try
            {
                super.configure(result, isCached, hasService, mustRefresh);
            }
            catch (RequestException e)
            {
            }
        }
        
        @Override
        public void setMode(int statusCode)
        {
        }
    }
    
    public ChannelRequestHandler(Context context, HttpRequestManager manager)
    {
        super(context, manager);
    }
    
    @Override
    public void deliverResponse(HttpResponse response)
    {
        try
        {
            // Responses other than 403 bypass all special handling.
            if (response.getStatus() != 403)
            {
                super.deliverResponse(response);
                return;
            }
            
            if (!firstCheck)
            {
                super.deliverResponse(response);
                return;
            }
            
            // Cleared before the header is read, so even a 403 without a usable header uses up the
            // single special check.
            firstCheck = false;
            
            String errorCode = response.getHeader(errorHeaderName);
            // A missing or empty header is treated like an ordinary 403.
            if (errorCode == null || errorCode.isEmpty())
            {
                super.deliverResponse(response);
                return;
            }
            
            if (errorCode.equals(retryAction))
            {
                if (state == 0)
                {
                    // The state is raised to 1 before re-running, so the state is already 1 when
                    // executeAndDeliver runs.
                    setState(1);
                    executeAndDeliver();
                }
                else if (state == 2)
                {
                    // In state 2 the retry action is passed on to ServiceBridge, and the 403 is
                    // still delivered normally.
                    new ServiceBridge(getContext()).sendWithTokenCallback(retryAction, new QuietCallback(getContext()));
                    super.deliverResponse(response);
                }
                else
                {
                    super.deliverResponse(response);
                }
            }
            else if (errorCode.equals(refreshAction))
            {
                // A refresh action re-runs the request whatever the state is.
                executeAndDeliver();
            }
            else if (errorCode.equals(banAction))
            {
                // These branches deliver an ErrorInfo instead of the 403; suspend and lock both
                // map to ERROR_805.
                getRequest().deliverResult(this, new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_807));
            }
            else if (errorCode.equals(blockAction))
            {
                getRequest().deliverResult(this, new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_812));
            }
            else if (errorCode.equals(suspendAction) || errorCode.equals(lockAction))
            {
                getRequest().deliverResult(this, new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_805));
            }
            else if (errorCode.equals(limitAction))
            {
                getRequest().deliverResult(this, new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_808));
            }
            else
            {
                super.deliverResponse(response);
            }
        }
        catch (RequestException e)
        {
        }
    }
    
    /**
     * Plain assignment with no range check; any int is stored.
     */
    public void setState(int newState)
    {
        try
        {
            this.state = newState;
        }
        catch (RequestException e)
        {
            
        }
    }
    
    @Override
    public HttpResponse execute(HttpRequest request) throws Exception
    {
        try
        {
            Context context = getContext();
            // The token depends on the current state; a TokenException skips the send and is
            // handled below.
            String token = new TokenFetcher().fetchToken(context, state);
            // Removing before adding keeps a single header value even when the same request object
            // is executed again.
            request.removeHeader(sessionHeaderName);
            request.addHeader(sessionHeaderName, token);
            
            return super.execute(request);
        }
        catch (TokenFetcher.TokenException te)
        {
            // A null response is returned and the error is kept so notifyError can deliver it.
            pendingError = te.getError();
            return null;
        }
    }
    
    @Override
    public void notifyError(HttpFetcher fetcher, int cancelReason)
    {
        ErrorInfo result = pendingError;
        
        if (result == null)
        {
            // Cancel reason 1 or 2 gives ERROR_201; any other value, for example 0 or 3, gives
            // ERROR_202.
            int code = (cancelReason != 1 && cancelReason != 2) ? ErrorInfo.ErrorGroupTwoHundred.ERROR_202 : ErrorInfo.ErrorGroupTwoHundred.ERROR_201;
            
            result = new ErrorInfo(code);
        }
        
        getRequest().deliverResult(fetcher, result);
    }
    
}
