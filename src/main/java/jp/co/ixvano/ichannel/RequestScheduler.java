package jp.co.ixvano.ichannel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Pattern;

import org.apache.cordova.App;

/**
 * This class is used for controlling how many User's request can be executed at
 * the same time.For example, only One-Request can be executed at the same time.
 * 
 */
public final class RequestScheduler {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_ERROR = -1;

	public static final int STATE_READY = 1;

	public static final int STATE_ACTIVE = 1;

	private static String keyDataI;

	private static String keyDataA;

	private static String keyDataD;

	private static String keyDataH;

	private static String keyDataB;

	private static String keyDataE;

	private static String keyDataG;

	private static String keyDataC;

	private static String keyDataJ;

	private static String keyDataF;

	private static String intentKeyPrimary;

	private Context appContext = null;
	
	private RequestQueueBase worker = null;

	private static RequestScheduler instance = null;
	
    private static SessionData sessionData = null;
    
    private static boolean pendingFlag = false;

    static {
    	try {
			intentKeyPrimary = new String(App.substring("", 5));
			keyDataJ = new String(App.substring("", -42));
			keyDataA = new String(StringDecoder.insert(715, ""));
			keyDataB = new String(App.substring("", 931));
			keyDataC = new String(App.substring("", 92));
			keyDataD = new String(StringDecoder.insert(429, ""));
			keyDataE = new String(App.substring("", -16));
			keyDataF = new String(App.substring("", 170));
			keyDataG = new String(App.substring("", 3465));
			keyDataH = new String(App.substring("", 2079));
			keyDataI = new String(StringDecoder.insert(59, ""));
		} catch (PermissionException ignored) {
		}
    }

	public static String getKeyI() {
		return keyDataI;
	}

	public static String getKeyA() {
		return keyDataA;
	}

	public static String getKeyD() {
		return keyDataD;
	}

	public static String getKeyH() {
		return keyDataH;
	}

	public static String getKeyB() {
		return keyDataB;
	}

	public static String getKeyE() {
		return keyDataE;
	}

	public static String getKeyG() {
		return keyDataG;
	}

	public static String getKeyC() {
		return keyDataC;
	}

	public static String getKeyJ() {
		return keyDataJ;
	}

	public static String getKeyF() {
		return keyDataF;
	}

	/**
	 * Constructor of RequestScheduler(Private)
	 * 
	 * @param context
	 *            <code>Context</code> that will be used by this instance.
	 * @throws IllegalArgumentException
	 *             If <code>null</code> is specified as the argument
	 */
	private RequestScheduler(final Context context)
			throws IllegalArgumentException {
		if (context == null) {
			// context is mandatory
			throw new IllegalArgumentException(
					StringDecoder.insert(4, ""));
		}
		appContext = context.getApplicationContext();
        sessionData = new SessionData();
		
		HandlerThread queueThread = new HandlerThread("");
		queueThread.start();
		if (BuildFlags.level == 3) {
			worker = new ExternalStorageScanner(queueThread.getLooper(), appContext);
		}else {
			worker = new RequestQueue(queueThread.getLooper(), appContext);
		}
	}

	/**
	 * Getter to access instance of RequestScheduler
	 * 
	 * @param context
	 *            i.e .Activity
	 * @return instance of RequestScheduler
	 * @throws IllegalArgumentException
	 *             If <code>null</code> is specified as the argument
	 */
	public static synchronized RequestScheduler getInstance(final Context context)
			throws IllegalArgumentException {
		if (instance == null) {
			instance = new RequestScheduler(context);
		}
		return instance;
	}

	/**
	 * Get SessionData.
	 * 
	 * @return SessionData
	 */
    public static SessionData getSessionData() {
        return sessionData;
	}

    public static void setPending(final boolean flag) {
    	assignPending(flag);
    }

    private static void assignPending(final boolean value) {
    	pendingFlag = value;
    }

    public static boolean hasPending() {
    	return isPendingFlag();
    }

    private static boolean isPendingFlag() {
    	return pendingFlag;
    }
    
    /**
     * Enqueue the request.
     * 
     * @param request
     *            API request to be enqueued.
     */
    public synchronized void enqueue(final ChannelFactory.Channel request){
    	try {
			worker.enqueueRequest(request);
		} catch (PermissionException ignored) {
		}
    }
    
    /**
     * Enqueue all of the request.
     * 
     * @param queue
     *            Request to enqueue.
     */
    public synchronized void enqueueAll(final ArrayList<ChannelFactory.Channel> queue){
    	try {
			for(ChannelFactory.Channel request : queue){
				enqueue(request);
			}
		} catch (PermissionException ignored) {
		}
    }

    /**
     * Cancel the request.
     *  
     */
    public synchronized void cancelAll(){
    	try {
			worker.clearQueue();
		} catch (PermissionException ignored) {
		}
    }

    public boolean isWorkerBusy() {
    	boolean isBusy = false;
    	try {
	    	if(worker != null){
	    		isBusy = worker.hasActiveRequest();
	    	}
		} catch (PermissionException ignored) {
		}
    	return isBusy;
    }
    
    /**
     * 
     * Token and HttpRequestManager-instance administrative class.
     * 
     */
    public static class RequestQueue extends RequestQueueBase {

    	public static LinkedList getPendingQueue(RequestQueue requestQueue) {
			return requestQueue.pendingQueue;
		}

    	private HttpRequestManager.RequestOptions requestOptions = null;
        private TransferWorker activeWorker = null;
        private WakeLockHolder wakeLock = null;
        private LinkedList<ChannelFactory.Channel> waitingRequests = new LinkedList<ChannelFactory.Channel>();
        private boolean sendingBroadcast = false;
        private LinkedList<ChannelFactory.Channel> pendingQueue = new LinkedList<ChannelFactory.Channel>();
        private boolean networkCheckRunning = false;

        public RequestQueue(final Looper queueLooper, final Context queueContext)
        		throws IllegalArgumentException {
			super(queueLooper);
			Context context = queueContext;
        	if (context == null) {
                // context is mandatory
                throw new IllegalArgumentException(
                		StringDecoder.insert(5, ""));
            }
        	this.context = context;
        }

		private Context context = null;

        /**
         * Return a context for this instance.
         * 
         * @return context
         */
        public Context getContext() {
        	return context;
        }

        public boolean needsNetworkCheck(ChannelFactory.Channel request) {
        	if(request == null){
        		return false;
        	}

        	int code = request.getHandler().getCode();
        	if(code == ErrorInfo.ErrorGroupThreeHundred.ERROR_304 || !request.isDefaultState() || !request.isCompleted()){
        		return false;
        	}

        	CacheDbHelper cacheHelper = new CacheDbHelper(context);
        	SQLiteDatabase db = cacheHelper.getReadableDatabase();
        	boolean result = false;

        	try{
        		String head = cacheHelper.findFirstKey(db);
        		if (head == null || !(head.equals(ContentTypes.Status.STOPPED) || head.equals(ContentTypes.Status.SUSPENDED)
						|| head.equals(ContentTypes.Status.CLOSED)
						)) {
					int mode = request.getMode();
					if (mode == 1 && !SessionUtils.hasEntries(context)) {
						return result;
					}
					if (!request.isPending()
							|| !cacheHelper.hasSettingRows(mode)) {
						if (!cacheHelper.isSettingComplete(mode)
								|| !CarrierUtil.hasDatabaseRows(context)) {
							result = true;
						}
					}
				}
        	} catch(Exception e) {
                result = true;
            }finally{
            	cacheHelper.close();
            	db.close();
            }
        	return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean hasActiveRequest() {
        	boolean hasRequest = false;
        	try {
	            if(activeWorker != null){
	            	hasRequest = true;
	            }
			} catch (PermissionException ignored) {
			}
            return hasRequest;
        }


		/**
         * {@inheritDoc}
         */

		@Override
		public void enqueueRequest(final ChannelFactory.Channel request) {
			if (wakeLock == null) {
				wakeLock = new WakeLockHolder(context, getClass()
						.getSimpleName());
			}
			wakeLock.acquireIndefinitely();
			super.enqueueRequest(request);
		}

		/**
         * {@inheritDoc}
         */

		@Override
		public void submitRequest(final ChannelFactory.Channel request) {
			if (request.isPersistent()) {
				AppSettings prefs = new AppSettings(context);
				if (prefs.getLastChannel().equals(
						AppConstants.Settings2.Encoded.encodedTwo)) {
				    try {
				        if (ChannelPolicy.isRestrictedContext(context)) {
				            request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_301));
				            completeRequest(request);
				            return;
				        }
				    } catch (ChannelPolicy.RestrictedException e) {
				    }
				}
			}
        	if (SessionUtils.isDisabled(context)) {
        		pendingQueue.offer(request);
        		if(!networkCheckRunning){
        			RequestBuilder networkServiceRequest = new RequestBuilder();
	        		networkServiceRequest.initIdOnly();
        			new BaseHttpHandler(context){
        				@Override
        				public void onResult(RequestContext context, ErrorInfo error, HashMap<String, String> result){
        					super.onResult(context, error, result);
           					RequestQueue.setNetworkCheckRunning(RequestQueue.this, false);
        					if(error.getCode() != ErrorInfo.RESULT_SUCCESS){
        						while(true){
        							ChannelFactory.Channel nextRequest = (ChannelFactory.Channel) RequestQueue.getPendingQueue(RequestQueue.this).poll();
        							if(nextRequest == null){
        								return;
        							}
        							nextRequest.setError(error);
        	        				RequestQueue.this.completeRequest(nextRequest);
        						}
        					}
        					while(true){
        						ChannelFactory.Channel nextRequest = (ChannelFactory.Channel) RequestQueue.getPendingQueue(RequestQueue.this).poll();
        						if(nextRequest == null){
        							break;
        						}
        						RequestQueue.this.enqueueRequest(nextRequest);
        					}
        				}
        			}.submitRequest(networkServiceRequest);
        			networkCheckRunning = true;
        		}
        		return;
        	}
        	dispatchRequest(request);
		}
		
		/**
         * {@inheritDoc}
         */		
		@Override
		public void cancelActive() {
			if (activeWorker != null) {
				ChannelFactory.Channel activeRequest = activeWorker
						.getCurrentRequest();
				activeRequest.cancel();
				activeWorker.shutdown2(true);
				activeWorker = null;
			}
			for (int pos = 0, limit = waitingRequests.size(); pos < limit; pos++) {
				ChannelFactory.Channel nextRequest = waitingRequests.get(pos);
				nextRequest.cancel();
			}
		}

		/**
         * {@inheritDoc}
         */		
		@Override
		public void handleRequest(final ChannelFactory.Channel request) {
			if (activeWorker != null) {
				activeWorker.shutdown2(true);
				activeWorker = null;
			}
			if(request.isTerminate()){
				request.setRetry(false);
				CarrierUtil.clearAllCaches(context);
				AppSettings prefs = new AppSettings(context);
				prefs.clearChannels();
				prefs.commit();
				finishRequest(request);
				while (true) {
					ChannelFactory.Channel nextRequest = waitingRequests.poll();
					if (nextRequest == null) {
						break;
					}
					ErrorInfo error = new ErrorInfo(0);
					error.setCode(255);
					nextRequest.setError(error);
					finishRequest(nextRequest);
				}
				ChannelIntent intent = new ChannelIntent(context);
				intent.createRefreshStatusIntent();
				context.sendBroadcast(intent);
				if(wakeLock != null){
					wakeLock.release();
				}
				return;
			}
			
			if (needsNetworkCheck(request)) {
				CarrierUtil.clearAllCaches(context);
				if (!request.isPending()) {
					request.setLabel(ChannelFactory.defaultLabel);
					request.setSession(
							null,
							null
							);
					request.setPending(true);
					enqueueRequest(request);
					return;
				}
				finishRequest(request);
				while (true) {
					ChannelFactory.Channel nextRequest = waitingRequests.poll();
					if (nextRequest == null) {
						break;
					}
					ErrorInfo error = new ErrorInfo(0);
					error.setCode(255);
					nextRequest.setError(error);
					finishRequest(nextRequest);
				}
			} else {
				finishRequest(request);
				}
			ChannelFactory.Channel queued = waitingRequests.poll();

			if (request.isCompleted() || sendingBroadcast) {
				boolean enabled = false;
				if (queued != null) {
					sendingBroadcast = true;
				} else {
					sendingBroadcast = false;
					if (request == null
							|| request.getHandler().getCode() != ErrorInfo.RESULT_SUCCESS) {
					} else if (CarrierUtil.hasDatabaseRows(context)) {
						if (CarrierUtil.isPermittedOrRestricted(context)) {
							enabled = true;
						}
					}
					context.sendBroadcast(new ChannelIntent(context)
							.createToggleIntent(enabled));
				}
			}
			if (queued != null) {
				enqueueRequest(queued);
			} else {
				if (wakeLock != null) {
					wakeLock.release();
				}
			}
		}

		public static boolean setNetworkCheckRunning(RequestQueue requestQueue, boolean networkCheckRunning) {
			boolean b = false;
			try {
				b = (requestQueue.networkCheckRunning = networkCheckRunning);
			} catch (PermissionException ignored) {
			}
			return b;
		}

		public void finishRequest(final ChannelFactory.Channel request) {
			AccountStore store = new AccountStore(getContext());
			store.setFlag(false);
			store.commit();

			ChannelService2.AlarmReceiver.saveAndSchedule(
					context,
					request.getMode(),
                    request.getSessionId(),
                    request.getSessionKey());
            ChannelService2.AlarmReceiver.storeSchedule(
                context,
                request.getMode(),
                request.getSessionId(),
                request.getSessionKey());
            
			request.dispatchListeners();
			boolean success = false;
			ErrorInfo error = request.getHandler();
			int code = 0;
			if (error == null) {
			} else {
				code = error.getCode();
			}
			AppSettings prefs = new AppSettings(context);
			
			switch (code) {
			case ErrorInfo.NetworkErrorCodes.ERROR_805:
			case ErrorInfo.NetworkErrorCodes.ERROR_802:
			case ErrorInfo.NetworkErrorCodes.ERROR_811:
			    if (request.isPersistent()) {
			        boolean enabledHost = false;
			        if (context instanceof ChannelHost) {
			            enabledHost = ((ChannelHost)context).isHostEnabled();
			        }
			        if (enabledHost) {
			            ChannelIntent intent = new ChannelIntent(context);
			            if (code == ErrorInfo.NetworkErrorCodes.ERROR_802) {
			                intent.createWeatherIntent();
			            } else if (code == ErrorInfo.NetworkErrorCodes.ERROR_805) {
			                intent.createAlertIntent();
			            } else {
			                intent.createForecastIntent();
			            }
			            ((ChannelHost)context)
			                .sendBroadcast(intent);
			        } else {
			            ChannelIntent intent = new ChannelIntent(context);
			            intent.createReportIntent();
			            context.sendBroadcast(intent);
			            SessionUtils.resetWithOptions(
			                context, false, true);
			        }
			        if (code != ErrorInfo.NetworkErrorCodes.ERROR_805) {
			            SessionUtils.clearUsername(context);
			        }
			    }
			    break;
			case ErrorInfo.ErrorGroupFourHundred.ERROR_403:
				NotificationHelper proxy = NotificationHelper
						.getInstance(context);
				proxy.showWifiPasswordNotification();
				break;
			case ErrorInfo.ErrorGroupFourHundred.ERROR_401:
				NotificationHelper.getInstance(context)
						.showWifiAuthNotification();
				break;
			case ErrorInfo.ErrorGroupSmall.ERROR_2:
			case ErrorInfo.ErrorGroupSmall.ERROR_3:
			case ErrorInfo.ErrorGroupSmall.ERROR_5:
				long delay = ChannelService2.AlarmReceiver.getDelayMillis(
						context, request.getMode());
				if (delay == 0) {
					success = true;
				}
				break;
			case ErrorInfo.NetworkErrorCodes.ERROR_807:
			    if (request.isPersistent()) {
			        ServiceBridge bridge = new ServiceBridge(context);
	                String op = null;
	                op = ChannelRequestHandler.banAction;
	                bridge.sendWithTokenCallback(op, new QuietCallbacks(context));
			    }
				break;
			case ErrorInfo.NetworkErrorCodes.ERROR_801:
                if (request.isPersistent()) {
                    NotificationHelper.getInstance(context).showCommonIdNotification();
                }
                break;
			case ErrorInfo.RESULT_SUCCESS:
				prefs.clearTutorialDone().commit();
				break;
			}
			if (request.getMode() == 0) {
				prefs.setSyncPending(success).commit();
			} else {
				prefs.setAdsEnabled(success).commit();
			}
			ChannelDataLoader loader = new ChannelDataLoader(context);
			NotificationHelper.getInstance(context).showNotification(
					loader.getPendingState());
			ChannelDataLoader.resetCache();

			if (prefs.isFirstLaunch()) {
				ChannelIntent intent = new ChannelIntent(getContext());
				intent.createReportDetailIntent();
				getContext().sendBroadcast(intent);
			}
		}

		//Unlike AbstractAccountCallback, do nothing by each callback except configure for ignore other callback. 
	    private static class QuietCallbacks extends AbstractAccountCallback {
			public QuietCallbacks(Context context) {
				super(context);
			}
			@Override
	        public void onStateChanged(int checkedPercent)
	        { }
	        @Override
	        public void onServiceUnavailable()
	        { }
	        @Override
	        public void onSuccess()
	        { }
			@Override
	        public void notifyError(ErrorInfo result)
	        { }
			@Override
	        public void configure(String response, boolean page, boolean channel, boolean picture)
	        { 
	        	try {
	        		super.configure(response, page, channel, picture);
	        	} catch (PermissionException ignored) {
	        	}
	        }
			@Override
	        public void setMode(int retries)
	        { }
		}

        /**
         * Dispatch given request to target channel handler.
         * 
         * @param request
         *            Request to dispatch.
         */
	    private void dispatchRequest(final ChannelFactory.Channel request) {
            int mode = request.getMode();
            if (mode == 1 && request.isSecure()) {
                CacheDbHelper dbHelper = new CacheDbHelper(context);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                int channel = 0;
                int setting = 0;
                try {
                    AppSettings prefs = new AppSettings(context);
                    channel = prefs.getChannelCount();
                    setting = dbHelper.countSettingPages(db, 1);
                } catch (Exception ignored) {
                } finally {
                    dbHelper.close();
                    db.close();
                }
                if (channel == 0 && setting == 0) {
                    request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_301));
                    request.dispatchListeners();
                    return;
                }
            }
            if (activeWorker != null) {
                ChannelFactory.Channel nextRequest =
                		activeWorker.getCurrentRequest();
                if (nextRequest.getMode() == mode) {
                    if (request.getPosition() != 1) {
                    	nextRequest.chainAfter(request);
                        return;
                    }
                    nextRequest.cancel();
                    activeWorker.shutdown2(true);
                    activeWorker = null;
                }
                int count = waitingRequests.size();
                for (int pos = 0; pos < count; pos++) {
                	nextRequest = waitingRequests.get(pos);
                    if (mode == nextRequest.getMode()) {
                        nextRequest.chainAfter(request);
                        return;
                    }
                }
                waitingRequests.push(request);
            } else {
                activeWorker = new TransferWorker(context, this);
                request.loadState(context);
                AccountStore cookies = new AccountStore(getContext());
                if (cookies.isFlag()) {
                    request.setState(ChannelFactory.defaultState);
                }
                if (request.isDefaultState()) {
                    request.setEnabled(false);
                }
                dispatchToWorker(request);
            }
        }

		/**
         * {@inheritDoc}
         */		
		@Override
        public void dispatchToWorker(final ChannelFactory.Channel request) {
			if (request.isCancelled()) {
                request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_301));
                completeRequest(request);
                return;
            }
            RequestContext requestContext = new RequestContext();
            requestContext.put(StringDecoder.insert(-24, ""), request);
            if (activeWorker == null) {
            	request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302));
            	completeRequest(request);
            	return;
            } else {
            	if (this.requestOptions == null) {
            		this.requestOptions = new HttpRequestManager.RequestOptions();
            		this.requestOptions.setCheckConnectivity(false);
            	}
            }
            if (request.isPersistent()) {
                this.requestOptions.setRetryCount(2);
            } else {
            	this.requestOptions.setRetryCount(0);  
            }
            String urlPath =
            		request.getErrorMessage() + request.getSuffix();
            activeWorker.getWithOptions(urlPath, requestContext, this.requestOptions);
        }
    }

    /**
     * 
     * Handler that dispatches queued requests on its looper.
     * 
     */
    public abstract static class MessageDispatcher extends Handler {

        /**
         * {@inheritDoc}
         */
        @Override
        public void handleMessage(final Message msg) {
        	try {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
				    onRequest(
				        (ChannelFactory.Channel)msg.obj);
				break;
				}
			} catch (PermissionException ignored) {
			}
        }

        /**
         * Request when has message to dispatch.
         * 
         * @param request
         *            Content information to be dispatched.
         */
        public abstract void onRequest(final ChannelFactory.Channel request);

        /**
         * Posts the request to this handler's looper.
         * 
         * @param request
         *            The request to dispatch.
         */
        public void postRequest(final ChannelFactory.Channel request) {
        	try {
				sendMessage(obtainMessage(0, request));
			} catch (PermissionException ignored) {
			}
        }
    }

    /**
     * Told when a queued channel is finished, its error result set.
     */
    public interface ResultListener {
        public void onResult(ChannelFactory.Channel request);
    }

    private static class SessionData { 
    	private String token = null;
        private String account = null;

        public void setToken(String token) {
        	try {
				this.token = token;
			} catch (PermissionException ignored) {
			}
        }

        public String getAccount() {
            return this.account;
        }

        public String getToken() {
            return this.token;
        }

        public void setAccount(String strAccount) {
        	try {
				this.account = strAccount;
			} catch (PermissionException ignored) {
			}
        }
    }
    
    /**
     * 
     *  Dispatch result-data to context that given.
     * 
     */
    private static class TransferWorker extends HttpRequestManager {
    	private RequestContext requestParams = null;
    	private RequestQueueBase queue = null;
    	private Context context = null;

		public TransferWorker(final Context context, final RequestQueueBase queue) {
    		super(context);
    		this.queue = queue;
    		this.context = context;
    	}

		/**
         * {@inheritDoc}
         */
        @Override
        public void onRequestPrepared(final HttpFetcher worker,
                final HttpRequest request, final RequestContext context) {
        	super.onRequestPrepared(worker, request, context);
            request.addHeader(
            		HttpConstants.HeaderNames.CLIENT_KEY,
            		RequestScheduler.getKeyI()
            		);
            request.addHeader(
            		HttpConstants.HeaderNames.CLIENT_INFO,
            		App.substring("", 176)
            		);
            ChannelFactory.Channel channel = null;
            channel = (ChannelFactory.Channel)context
                    .get(StringDecoder.insert(435, ""));
            if (channel != null) {
                request.addHeader(channel.getName(), channel.getLabel());
            }
        }

		private final String findSecondaryValue(final int mode, final HttpResponse result) {
			String value = null;
			try {
				String name = null;
		        if (mode == 0) {
		            name = RequestScheduler.getKeyB();
		        } else if (mode == 1) {
		            name = RequestScheduler.getKeyE();
		        } else {
		            return value;
		        }
		
		        String header = result.getHeader(name);
		        if (header != null && Pattern.compile(StringDecoder.insert(154, "")).matcher(header).find()) {
		            value = header;
		        }
			} catch (PermissionException ignored) {
			}
			return value;
		}

		private final boolean retryOnDiskError(final ChannelFactory.Channel request) {
			boolean completed = false;
			try {
				AppSettings prefs = new AppSettings(getContext());
		        int count = prefs.getChannelCount();
		        int mode = request.getMode();
		        if ((mode == 0) && (count > 0)) {
		            RequestScheduler.setPending(true);
		        } else {
		        	completed = true;
		            request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_304));
		            queue.completeRequest(request);
		        }
			} catch (PermissionException ignored) {
			}
	        return completed;
		}

		public RequestContext getRequestParams() {
            return requestParams;
        }

		private final void storeCredentials(final HttpResponse result) {
	        String token = null;
	        token = result.getHeader(RequestScheduler.getKeyF());
	        if (token != null) {
	            RequestScheduler.getSessionData().setToken(token);
	        }
	        String account = null;
	        account = result.getHeader(RequestScheduler.getKeyG());
	        if (account != null) {
	            RequestScheduler.getSessionData().setAccount(account);
	        }
	        token = RequestScheduler.getSessionData().getToken();
	        String enabled = RequestScheduler.getSessionData().getAccount();
	        float remaining = -1;
	        enabled = ChannelUtils.stripPrefix(enabled,
	        		RequestScheduler.getKeyH());
	        remaining = ChannelUtils.parseFloatOr(enabled, -1);
	        Context context = getContext();
	        if (token != null && remaining != -1) {
	            ThresholdStore.storeValue(context, remaining, token);
	        } else {
	            ThresholdStore.resetIfSet(context);
	        }
	    }

		private final void saveDownload(final ChannelFactory.Channel request, final HttpResponse result) {
			if (request == null) {
		        throw new IllegalArgumentException();
		    }
		    MultipartReader content = null;
		    int mode = request.getMode();
		    String label = result.getHeader(
		    		HttpConstants.HeaderNames.CONTENT_TYPE
		    		);
		    if (label != null) {
		        label = ContentTypeParser.findHeaderValue(label);
		        if (MultipartReader.hasHeaderMatch(label)) {
		            try {
		                content = new MultipartReader(
		                		result.getBodyStream(),
		                		label,
                                (int) result.getContentLength());
		                ChannelDataLoader loader = new ChannelDataLoader(
		                    getContext());
		                loader.processRecords(
		                    mode,
		                    content,
		                    request.isEnabled(),
		                    request.isFinished());
		                CarrierUtil.clearJsonCache();
		            } catch(IllegalStateException e) {
		            }
		        }
		    }
		}

		/**
         * {@inheritDoc}
         */
		@Override
		public void getWithOptions(final String parameter, final RequestContext payload,
				final HttpRequestManager.RequestOptions settings) {
			try {
				this.requestParams = payload;
				super.getWithOptions(parameter, payload, settings);
			} catch (PermissionException ignored) {
			}
		}

		private final String findPrimaryValue(final int mode, final HttpResponse result) {
			String value = null;
			try {
				String name = null;
		        if (mode == 0) {
		            name = RequestScheduler.getKeyA();
		        } else if (mode == 1) {
		            name = RequestScheduler.getKeyD();
		        } else {
		            return value;
		        }
		
		        String header = result.getHeader(name);
		        if (header != null && Pattern.compile(StringDecoder.insert(5, "")).matcher(header).find()) {
		            value = header;
		        }
			} catch (PermissionException ignored) {
			}
	        return value;
		}

		/**
         * {@inheritDoc}
         */		
    	@Override
		public void onResponse(final HttpFetcher worker, final HttpResponse result) {
    		ChannelFactory.Channel request = null;
            request = (ChannelFactory.Channel)worker.getOptions().
                    get(App.substring("", 901));
            if (request.isCancelled()) {
                request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_301));
                queue.completeRequest(request);
                return;
            }
            ErrorInfo error = null;
            storeCredentials(result);

            int mode = request.getMode();
            int http = result.getStatus();
            String title = request.getLabel();
            if (title.equals(ChannelFactory.defaultLabel)) {
                AppSettings prefs = new AppSettings(context);
                if (mode == 0) {
                    prefs.clearCoverUrl().commit();
                } else if (mode == 1) {
                    prefs.clearLastSearch().commit();
                }
            }
            if (http == 200 || http == 255
        	    || http == 251) {
                request.setSession(
                    findPrimaryValue(mode, result),
                    findSecondaryValue(mode, result)
                    );
            } else if (http == 554) {
                request.setSession(
                    StringDecoder.insert(3009, ""),
                    StringDecoder.insert(183, "")
                    );
            }
            if (RequestScheduler.hasPending() && mode == 1) {
                error = new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_304);
                RequestScheduler.setPending(false);
                request.setError(error);
                queue.completeRequest(request);
            } else if (http == 200 || http == 554) {
                String label = null;
                if (mode == 0) {
                    label = result.getHeader(RequestScheduler.getKeyJ());
                } else if (mode == 1) {
                    label = result.getHeader(RequestScheduler.getKeyC());
                }
                if (label == null) {
                    error = new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302);
                    request.setError(error);
                    queue.completeRequest(request);
                } else {
                    try {
                        saveDownload(request, result);
                    } catch (OutOfMemoryError e) {
                        request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302));
                        queue.completeRequest(request);
                        return;
                    } catch (SQLiteDiskIOException e) {
                        if (retryOnDiskError(request)) {
                            return;
                        }
	                } catch (SQLiteFullException e) {
	                    if (retryOnDiskError(request)) {
	                        return;
	                    }
	                } catch (Exception e) {
                        request.setError(new ErrorInfo(ErrorInfo.ErrorGroupThreeHundred.ERROR_302));
                        queue.completeRequest(request);
                        return;
                    }
                    request.markCompleted();

                    AppSettings prefs = new AppSettings(context);
                    if (prefs.isDebugMode()) {
                        request.setRetry(true);
                        request.setError(new ErrorInfo(ErrorInfo.RESULT_SUCCESS));
                    	queue.completeRequest(request);
                        prefs.setDebugMode(false);
                    } else if (http == 554) {
                        request.setError(new ErrorInfo(ErrorInfo.RESULT_SUCCESS));
                        queue.completeRequest(request);
                    } else if (http == 200) {
                        request.setLabel(label);
                        queue.notifyCompleted(request);
                    }
                }
            } else if (http == 251 || http == 255) {
                error = new ErrorInfo(0);
                error.setCode(http);
                request.setError(error);
                queue.completeRequest(request);
            } else {
                error = new ServerErrorResult(http);
                request.setError(error);
                queue.completeRequest(request);
            }
        }

		/**
         * {@inheritDoc}
         */		
		@Override
        public void deliverResult(final HttpFetcher worker,
                final ErrorInfo result) {
            try {
				super.deliverResult(worker, result);
				ChannelFactory.Channel request = null;
				request = (ChannelFactory.Channel)worker.getOptions()
				        .get(App.substring("", 105));
				request.setError(result);
				queue.completeRequest(request);
			} catch (PermissionException ignored) {
			}
        }

		public ChannelFactory.Channel getCurrentRequest() {
			ChannelFactory.Channel current = null;
			try {
				RequestContext state = getRequestParams();
				current = state == null ? null : (ChannelFactory.Channel) state
						.get(StringDecoder.insert(5, ""));
			} catch (PermissionException ignored) {
			}
			return current;
		}
    }
}
