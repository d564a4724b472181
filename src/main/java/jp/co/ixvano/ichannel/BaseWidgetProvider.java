/*
 * Abstract AppWidgetProvider base whose callbacks all drive the service named by getServiceClass.
 * Enabling starts it through a ChannelIntent2 when no widget ids are found, disabling stops it,
 * every update starts it, and a broadcast whose action equals FORWARD_ACTION is re-sent to it with
 * SERVICE_ACTION and the same extras.
 */
package jp.co.ixvano.ichannel;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.App;

/**
 * Base widget provider that starts, stops and forwards broadcasts to the
 * service returned by getServiceClass().
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    private static final String RESERVED_TEXT;

    static {
        try {
            RESERVED_TEXT = new String(StringDecoder.insert(115, ""));
        } catch (ParwRunException e) {
            throw e;
        }
    }

    private static final String FORWARD_ACTION;

    public static final String SERVICE_ACTION;
    
    static {
        // A ParwRunException from either decode is rethrown, so class initialization fails rather
        // than leaving the constants null.
        try {
            FORWARD_ACTION = new String(App.substring("", 81));
            SERVICE_ACTION = new String(StringDecoder.insert(1323, ""));
        } catch (ParwRunException e) {
            throw e;
        }
    }
    
    /**
     * Every Intent and ComponentName built here uses this class, so subclasses must return the
     * service they want started and stopped.
     */
    public abstract Class<?> getServiceClass();
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            super.onDeleted(context, appWidgetIds);            
        } catch (ParwRunException e) {
        }
    }
    
    @Override
    public void onDisabled(Context context) {
        try {
            super.onDisabled(context);
            // A null context skips stopping the service, and a ParwRunException from super or
            // stopService is swallowed.
            if (context == null) return;
            context.stopService(new Intent(context, getServiceClass()));     
        } catch (ParwRunException e) {
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            super.onEnabled(context);
            if (context == null) return;
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getServiceClass()));
            // The service starts only when the returned array is empty; any registered id leaves
            // it alone.
            if (appIds.length <= 0) {
                final ChannelIntent2 commandLine = new ChannelIntent2(context);
                commandLine.addPrimaryCategory();
                commandLine.putDefaultCode();
                commandLine.putDefaultFlagged();
                context.startService(commandLine);
            }
        } catch (ParwRunException e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent cmd) {
        super.onReceive(context, cmd);

        // super still runs for null arguments; only the forwarding is skipped.
        if (cmd == null || context == null) return;      
        String action = cmd.getAction();

        if (FORWARD_ACTION.equals(action)) {
            // Any exception while copying the extras or starting the service is dropped, so the
            // broadcast is then simply not forwarded.
            try {
                final Bundle info = cmd.getExtras();
                Intent serviceCall = new Intent(context, getServiceClass());
                serviceCall.setAction(SERVICE_ACTION);
                serviceCall.putExtras(info);
                context.startService(serviceCall);  
            } catch (Exception t) {
            }
        }    
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (context == null) return;
        // No matter what, call up the service on an update. 
        context.startService(new Intent(context, getServiceClass()));
    }
}
