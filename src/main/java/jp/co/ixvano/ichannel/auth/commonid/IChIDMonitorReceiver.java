/*
 * Receiver that reacts to session start, end and update events by resetting session state and the
 * stored username or status through SessionUtils. Every handler does nothing while the context is
 * a ChannelHost that reports itself suspended. A start with eventType of 0 or less resets only
 * when the session flag is set and always clears the username. An end resets only when the flag is
 * not set, while an update always resets; both then save the username as status.
 */
package jp.co.ixvano.ichannel.auth.commonid;

import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.ichannel.ActionNames;
import jp.co.ixvano.ichannel.ChannelHost;
import jp.co.ixvano.ichannel.ReceiverException;
import jp.co.ixvano.ichannel.SessionUtils;
import jp.co.ixvano.ichannel.StringDecoder;

public class IChIDMonitorReceiver extends ActionNames {
  private static final String ACTION_ID_CHANGED = new String(StringDecoder.insert(77, ""));

  
  @Override
  public void onSessionStart(Context context, String username, int eventType) {
    try {
    boolean canRun = true;
    if (context instanceof ChannelHost)
      canRun = !((ChannelHost) context).isSuspended();

    // Positive event types are ignored, and so is any start while the host is suspended.
    if (canRun && eventType <= 0) {
      if (SessionUtils.isFlagSet(context))
        SessionUtils.resetWithOptions(context, false, true);

        SessionUtils.clearUsername(context);
      }
    } catch (ReceiverException e) { }
  }


  @Override
  public void onSessionEnd(Context context, String username) {
    boolean canRun = true;
    if (context instanceof ChannelHost)
      canRun = !((ChannelHost) context).isSuspended();

    if (canRun) {
      // This is the opposite test from onSessionStart: here the reset happens only when the flag
      // is clear.
      if (!SessionUtils.isFlagSet(context))
        SessionUtils.resetWithOptions(context, false, true);

      SessionUtils.saveStatus(context, username);
    }
  }


  @Override
  public void onSessionUpdate(Context context, String username, int eventType) {
    boolean canRun = true;
    if (context instanceof ChannelHost)
      canRun = !((ChannelHost) context).isSuspended();

    if (canRun) {
      SessionUtils.resetWithOptions(context, false, true);
      SessionUtils.saveStatus(context, username);
    }
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // ReceiverException from the base dispatch is swallowed, so a failing event does not escape
    // onReceive.
    try {
      super.onReceive(context, intent);
    } catch (ReceiverException e) {

    }
  }
}
