/*
 * Dispatches host action calls by comparing the action string with three names worked out at run
 * time and answering through the callback. The first two branches reply before returning. The
 * third passes the callback to a listener that replies later. Unknown actions get an error reply
 * and a false return.
 */
package jp.co.ixvano.ichannel.database;

import android.database.sqlite.SQLiteDatabase;

import jp.co.ixvano.gap.GapPlugin;
import jp.co.ixvano.ichannel.CacheDbHelper;
import jp.co.ixvano.ichannel.IChViewer;
import jp.co.ixvano.ichannel.PluginCallback;
import jp.co.ixvano.ichannel.ResultListener;
import jp.co.ixvano.ichannel.StateStore;
import jp.co.ixvano.ichannel.StringDecoder;
import jp.co.ixvano.ichannel.StringLoadException;

import org.apache.cordova.App;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova-style plugin that answers three host actions: one sends the viewer status, one looks
 * up a cached name by id and returns it under resultKey, one fetches a channel's pages
 * (StateStore.startFetch) and answers with the fetch's status JSON.
 */
public class IChChannelDatabasePlugin extends GapPlugin {
    /**
     * Stays null if loading failed, and then the fetch branch can never match because equals(null)
     * is false.
     */
    private static final String actionKey;
    private static final String resultKey;

    static {
        // Locals let both finals be assigned exactly once after the try, even when loading throws
        // and leaves them null.
        String actionValue = null;
        String resultValue = null;
        try {
            actionValue = new String( App.substring("LEoKakebhbKqesqufsGtl}rr", 5) );
            resultValue = new String( App.substring("GMGIFLFTXDZCU", 4) );
        } catch( StringLoadException e ) {
        }
        actionKey = actionValue;
        resultKey = resultValue;
    }

    @Override
    public boolean execute(String action, JSONArray args, PluginCallback callbackContext)
            throws JSONException {
        // Null input is rejected by throwing, since a null callbackContext could not carry an
        // error reply.
        if ( action == null || args == null || callbackContext == null ) {
            throw new IllegalArgumentException();
        }

        if (action.equals(App.substring("6>667?7\u00104-+D`vb", 1525))) {
            ((IChViewer)getHost()).sendStatusJson(true);
            callbackContext.success();
            return true;
        } else if (action.equals(StringDecoder.insert(2385, "67'\0<\";="))) {
            // getString throws JSONException when the first argument is missing, and that
            // exception leaves execute.
            String id =args.getString( 0 );
            CacheDbHelper helper = new CacheDbHelper(getContext() );
            SQLiteDatabase db = helper.getReadableDatabase();
            // 取得
            String nameKey = "";
            // Any lookup failure is swallowed, so nameKey keeps its default and the caller still
            // gets success.
            try {
                nameKey =helper.findNameById(
                db, id );
            } catch( Exception e ) {
            } finally {
                // The helper and the database are closed whether or not the lookup succeeded.
                helper.close();
                db.close();
            }
            JSONObject json = new JSONObject();
            json.put(resultKey, nameKey);
            callbackContext.success( json );
            return true;
        } else if (action.equals(actionKey)) {
            // fetch a channel's pages; the result JSON comes back when the fetch ends
            StateStore.getInstance(getContext()).startFetch(args.getInt(0), new ResultListener() {
                @Override
                public void onResult(JSONObject result) {
                    callbackContext.success(result);
                }

                @Override
                public void onError(String message) {
                    callbackContext.error(message);
                }
            });
            // Returns at once while the fetch runs; the reply arrives through onResult or onError.
            return true;
        } else {
            // 未定義のアクション
            callbackContext.error(App.substring("Fvwiu2)Dd,~{lx1sp`|yy8", (3587 >> 10)) + action + ".");
            // False marks the action as unhandled, after the error reply has already been sent.
            return false;
        }
    }
}
