/*
 * Re-runs setup when one broadcast action names this app's own package: it calls
 * InitTasks.runInitialization, then ThresholdStore.resetValue, then sends ChannelSender's reset
 * broadcast only when ChannelSender.isServiceInstalled returns true.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.App;

public class PackageChangeReceiver extends BroadcastReceiver {

    private static final String RESERVED_TEXT;
              
    static {
        /* Setup constants. */
        try {
            RESERVED_TEXT = new String(App.substring("", 77));
        } catch (ConfigRuntimeException e) {
            throw e;
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        String action = intent.getAction();
        
        if (StringDecoder.insert(-10, "").equals(action)) {
            Uri data = intent.getData();
            if (data == null) return;
            // For a URI of the form package:name this gives the name; null or empty on either
            // side, or any mismatch, means nothing runs.
            String packname = data.getSchemeSpecificPart();
            String mine = context.getPackageName();
            if (packname != null && !packname.equals("") &&
                mine != null && !mine.equals("") &&
                packname.equals(mine)) {
                new InitTasks(context).runInitialization();                        
                ThresholdStore.resetValue(context);
                if (ChannelSender.isServiceInstalled(context)) {
                    new ChannelSender(context).sendResetBroadcast();
                }
            }
        }
    }
}
