/*
 * Feeds a list of id and URL items to HTTP requests one at a time and reports each outcome to a
 * ChannelSession. enqueueItems appends to a synchronized list, and startNextRequest issues a GET
 * for the head item, which it records as currentItem. When the request ends, onResponse or
 * deliverResult removes that item, calls onTransferResult, and then finishIfEmpty either clears
 * and shuts down or posts a task that starts the next request. In the mode-three build,
 * enqueueItems instead starts a worker thread that sends each item's bytes, id and URL to the
 * handler as a Message, then empties the list.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.cordova.App;

public final class DataSendQueue extends HttpResponseHandler {
  private static final String configTag = new String(StringDecoder.insert(122, ""));
  /**
   * Shared by the mode-three worker thread and the result callbacks; the head entry is the one
   * being requested, and it stays in the list until a callback removes it.
   */
  private List<PendingItem> pendingItems = Collections.synchronizedList(new LinkedList<DataSendQueue.PendingItem>());
  /**
   * Set by startNextRequest and read by both result callbacks to know which entry to remove and
   * which id and URL to report.
   */
  private PendingItem currentItem;
  private ChannelSession sessionListener;

  
  public DataSendQueue(Context context, ChannelSession listener) {
    super(context);
    sessionListener = listener;
    // Set up before any result can arrive, because finishIfEmpty and the mode-three worker only
    // post when handler is non-null.
    ensureHandler();
  }
  
  
  /**
   * On an empty list the queue shuts down at once. Otherwise the next request is started later on
   * the handler thread rather than inside the result callback, and if that start finds the list
   * empty by then, the queue is cleared and shut down.
   */
  private final void finishIfEmpty() {
    if (pendingItems != null && pendingItems.isEmpty()) {
      clearAndFinish();
    } else if (handler != null) {
      handler.post(new Runnable() {

        @Override
        public void run() {
          if (!hasPendingItems(DataSendQueue.this))
            clearAndFinish();
        }
      });
    }
  }

  
  /**
   * Reads the body only when getLocation matches one of the three image action types, ignoring
   * case. A null response, any other value, or a read failure gives null, which onResponse reports
   * as error -8.
   */
  private final byte[] readResponseBody(HttpResponse responseInfo) {
    byte[] bodyBytes = null;    
    if (responseInfo != null) {
      String headerValue = responseInfo.getLocation();
      if (headerValue != null && (headerValue.equalsIgnoreCase(ContentTypes.ActionTypes.IMAGE)
                  || headerValue.equalsIgnoreCase(ContentTypes.ActionTypes.IMAGE_SECOND)
                  || headerValue.equalsIgnoreCase(ContentTypes.ActionTypes.IMAGE_THIRD))) {
        try {
          bodyBytes = BodyReader.readBodyBytes(responseInfo);
        } catch (BodyReader.BodyReadException e) {
          
        } catch (IOException e) {
          
        }
      }
    }
    return bodyBytes;
  }

  
  public static List getPendingItems(DataSendQueue queue) { return queue.pendingItems; }
  
  /**
   * Starts the next request despite its name; true means a request was issued.
   */
  public static boolean hasPendingItems(DataSendQueue queue) { return queue.startNextRequest(); }
  
  
  /**
   * Takes index 0 without removing it, so calling this again before a result arrives requests the
   * same item again. A ModelException is swallowed and reported as false.
   */
  private final synchronized boolean startNextRequest() {
    boolean hasItems = false;
    try {
      if (pendingItems != null) {
        if (!pendingItems.isEmpty()) {
          currentItem = pendingItems.get(0);        
          RequestContext httpHandler = new RequestContext();
          HttpRequestManager.RequestOptions options = new HttpRequestManager.RequestOptions();
          getWithOptions(currentItem.getUrl(), httpHandler, options);
          hasItems = true;     
        }
      }
    } catch (ModelException e) {
      
    }
    return hasItems;
  }

  
  /**
   * Synchronized with startNextRequest, so clearing cannot interleave with picking the head item.
   */
  public synchronized void clearAndFinish() {
    if (pendingItems != null)      
      pendingItems.clear();
    
    super.shutdown2(true);
  }

  
  /**
   * A null argument is ignored; new items go after any that are already waiting.
   */
  public void enqueueItems(ArrayList<PendingItem> pendingItemsAll) {
    if (pendingItemsAll != null) {
      try {
        pendingItems.addAll(pendingItemsAll);
        // In mode 3 every item's data is posted to the handler instead of being requested one by one
        if (BuildFlags.level == BuildFlags.MODE_THREE) {
          final String WRITE_MESSAGE_KEY_BYTES = new String(StringDecoder.insert(76, ""));
          final String WRITE_MESSAGE_KEY_URL = new String(App.substring("", 2793));
          final String WRITE_MESSAGE_KEY_ID = new String(StringDecoder.insert(3, ""));
          
          ensureHandler();
          
          // The size is read once, so items added while the loop runs are not sent, but the final
          // clear removes them too.
          Thread r = new Thread(new Runnable() {            
            @Override
            public void run() {
              if (getPendingItems(DataSendQueue.this) != null) {
                int queueCount = getPendingItems(DataSendQueue.this).size();
                int idx = 0;
                
                while (idx < queueCount) {
                  PendingItem current = (PendingItem) getPendingItems(DataSendQueue.this).get(idx);
                  String url = current.getUrl();
                  byte[] fileData = FileUtils.readFileBytes(url);
                  Message msg = new Message();
                  Bundle bundle = new Bundle();
                  bundle.putByteArray(WRITE_MESSAGE_KEY_BYTES, fileData);
                  bundle.putInt(WRITE_MESSAGE_KEY_ID, current.getId());
                  bundle.putString(WRITE_MESSAGE_KEY_URL, url);
                  msg.setData(bundle);
                  
                  // With no handler the item's message is dropped, yet the item is still cleared
                  // below.
                  if (handler != null)
                    handler.sendMessage(msg);
                  
                  idx++;
                }
                getPendingItems(DataSendQueue.this).clear();
              }
            }
          });
          r.start();
        } else {
          // Only the head item is requested here; each later item starts from finishIfEmpty after
          // the previous result.
          startNextRequest();
        }
      } catch (ModelException e) {
        
      }
    }
  }

  
  @Override
  public void onResponse(HttpFetcher caller, HttpResponse responseInfo) {
    if (currentItem != null && sessionListener != null && pendingItems != null) {
      // A stale callback, whose item was already removed for example by clearAndFinish, reports
      // nothing.
      int idx = pendingItems.indexOf(currentItem);      
      if (idx >= 0) {
        pendingItems.remove(currentItem);
        int statusCode = responseInfo.getStatus();
        
        // -8 reports a response without a readable body
        int errorCode = 0;
        // For example, an image response with a readable body is reported with its bytes and
        // errorCode 0, and any other response with null and -8, together with its own status code.
        byte[] bodyBytes = readResponseBody(responseInfo);
        if (bodyBytes == null)
          errorCode = -8;
          
        sessionListener.onTransferResult(currentItem.getId(), currentItem.getUrl(), bodyBytes, errorCode, statusCode);
        finishIfEmpty();
      }
    }
  }

  
  @Override
  public void deliverResult(HttpFetcher caller, ErrorInfo result) {
    if (sessionListener != null && currentItem != null) {
      // This failure path reports a null body, the ErrorInfo code and a fixed status of 200.
      // Unlike onResponse, it does not check that the item is still listed.
      pendingItems.remove(currentItem);
      sessionListener.onTransferResult(currentItem.getId(), currentItem.getUrl(), null, result.getCode(),
          200);
      finishIfEmpty();
    }
  }
  

  /**
   * Immutable pair; the id is echoed back in onTransferResult so results can be matched to
   * requests.
   */
  public static class PendingItem {
    private int id;
    private String url;
    
    
    public PendingItem(int id, String url) {
      this.id = id;
      this.url = url;
    }
    
    
    public final int getId() { return id; }
    public final String getUrl() { return url; }
  }
}
