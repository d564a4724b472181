/*
 * Broadcast receiver that clears a stored flag or cancels one of three notifications, depending on
 * the intent action. Each branch acts only when the result extra, read through CipherUtils, equals
 * ChannelIntent.resolveKey; other actions or values are ignored.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceEventReceiver2 extends BroadcastReceiver {
    private static final String encodedTag;

    static {
        String value = null;
        // A decoding failure is swallowed here, leaving encodedTag null.
        try {
            value = new String(StringDecoder.insert(559, ""));
        }
        catch(DecodeException2 e) {
        }

        encodedTag = value;
    }

    public ServiceEventReceiver2() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent makes the call a no-op.
        if(context != null && intent != null) {
            String action = intent.getAction();
            // The share action clears ThresholdStore's flag, while sync, dismiss and query cancel
            // the Wi-Fi auth, common ID and info notifications respectively.
            if(ChannelIntent.ShareActions.actionShare.equals(action)) {
                if(ChannelIntent.resolveKey.equals(CipherUtils.getExtraFromIntent(context, intent,
                        ChannelIntent.extraResult))) {
                    ThresholdStore.clearFlag(context);
                }
            }
            else if(ChannelIntent.ShareActions.actionSync.equals(action)) {
                if(ChannelIntent.resolveKey.equals(CipherUtils.getExtraFromIntent(context, intent,
                        ChannelIntent.extraResult))) {
                    NotificationHelper.getInstance(context).cancelWifiAuthNotification();
                }
            }
            else if(ChannelIntent.ShareActions.actionDismiss.equals(action)) {
                if(ChannelIntent.resolveKey.equals(CipherUtils.getExtraFromIntent(context, intent,
                        ChannelIntent.extraResult))) {
                    NotificationHelper.getInstance(context).cancelCommonIdNotification();
                }
            }
            else if(ChannelIntent.ShareActions.actionQuery.equals(action)
                    && ChannelIntent.resolveKey.equals(CipherUtils
                    .getExtraFromIntent(context, intent, ChannelIntent.extraResult))) {
                NotificationHelper.getInstance(context).cancelInfoNotification();
            }
        }
    }
}
