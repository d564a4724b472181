/*
 * Reacts to broadcast system events by comparing the intent action with four computed action
 * strings, then starting services or marking alarm state. The first action starts the channel
 * service only once the tutorial is done, with extras chosen from AppSettings, and is skipped when
 * a boolean extra is true. Any ReceiverException raised while handling is swallowed, so the
 * broadcast never fails.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.cordova.App;

/**
 * This class defines a listener for system events.
 */
public class SystemEventReceiver extends BroadcastReceiver {

    static private final String cachedKey = new String(StringDecoder.insert(259, ""));

    /**
     * Invoked when a broadcasted event designated by the IntentFilter
     * passed to the Context.registerReceiver() method is raised.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // The constant strings call equals, so a null action matches nothing and throws
            // nothing.
            if (App.substring("", 50).equals(action)) {
                // The extra defaults to false, so intents that lack it are handled.
                if (!intent.getBooleanExtra(App.substring("", 3), false)) {
                    AppSettings si = new AppSettings(context);

                    ChannelIntent2 startServiceIntent = new ChannelIntent2(context);

                    if (si.isTutorialDone()) {
                        if (si.isSyncPending()) {
                            startServiceIntent.putDefaultCode();
                        }

                        if (si.isAdsEnabled()) {
                            startServiceIntent.putDefaultFlagged();
                        }

                        context.startService(startServiceIntent);
                    }
                }
            } else if (StringDecoder.insert(161, "").equals(action)) {
                // This action and the next lead to the same markRun call.
                ChannelService2.AlarmReceiver.markRun(context, true);
            } else if (App.substring("", 10).equals(action)) {
                ChannelService2.AlarmReceiver.markRun(context, true);
            } else if (StringDecoder.insert(-39, "").equals(action)) {
                // ChannelService2 always starts here. IchannelService starts only if
                // AppInstallChecker reports it available, and the reset broadcast goes out only
                // when ChannelSender finds the service installed.
                context.startService(new Intent(context, ChannelService2.class));
                if (AppInstallChecker.isAvailable(context)) {
                    context.startService(new Intent(context, IchannelService.class));
                }
                if (ChannelSender.isServiceInstalled(context)) {
                    ChannelSender ds = new ChannelSender(context);
                    ds.sendResetBroadcast();
                }
            }
        } catch (ReceiverException e) {
        }
    }

}
