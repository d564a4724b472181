/*
 * Sends broadcasts built by ChannelIntent from the held Context, either a reset intent or one
 * carrying data and an hmac, and checks through ChannelPolicy whether REQUIRED_PERMISSION is
 * enabled.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public class ChannelSender
{
  private Context context;
  public static final String REQUIRED_PERMISSION = new String(App.substring("", 185));
  
  public ChannelSender(Context context)
  {
    this.context = context;
  }
  
  public static boolean isServiceInstalled(Context context)
  {
    try
    {
      // True only for APP_ENABLED; any other state or a BroadcastException gives false.
      if (ChannelPolicy.getAppEnabledState(context, REQUIRED_PERMISSION) == ChannelPolicy.APP_ENABLED) {
        return true;
      }
    }
    catch (BroadcastException ignored) {}
    return false;
  }
  
  public void sendResetBroadcast()
  {
    try
    {
      // A null context makes both send methods do nothing.
      if (this.context != null)
      {
        ChannelIntent intent = new ChannelIntent(this.context);
        
        intent.createLaunchIntent();
        this.context.sendBroadcast(intent);
      }
    }
    catch (BroadcastException ignored) {}
  }
  
  public void sendDataBroadcast(String data, String hmac)
  {
    try
    {
      if (this.context != null)
      {
        ChannelIntent intent = new ChannelIntent(this.context);
        
        intent.buildWearableIntent(data, hmac);
        this.context.sendBroadcast(intent);
      }
    }
    catch (BroadcastException ignored) {}
  }
}
