/*
 * Keeps a version threshold, a value and a flag in DeviceInfo2. storeValue records all three and
 * shows a notification when the offered version is above both the stored threshold and the
 * installed version. getStoredValue returns the value only while the flag is set and the installed
 * version is still below the threshold; otherwise it clears everything through resetValue. Version
 * names are compared as floats, falling back to string equality when the installed name does not
 * parse.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public final class ThresholdStore
{

	static String STORE_NAME;
	static
	{
		try
		{
			STORE_NAME = new String(
					StringDecoder.insert(
							81,
							""));
		} catch (StoreException e)
		{
					}
	}

	public static String getStoredValue(Context context)
	{
		String channelValue = null;
		if (context != null)
		{
			DeviceInfo2 wrapper = new DeviceInfo2(context);
			float threshold = wrapper.getThreshold();
			boolean hadFlag = wrapper.hasFlag();
			if (hadFlag)
			{
				boolean higherVersion = true;
				String currentVer = DeviceInfoUtil.getAppVersionName(context);
				try
				{
					// With threshold 2.1, installed "2.0" stays below it and the value is
					// returned, while "2.1" or higher resets the store.
					float currentVerVal = Float.parseFloat(currentVer);
					if (!(currentVerVal < threshold))
					{
						higherVersion = false;
					}
				} catch (NumberFormatException e)
				{
					// A non-numeric name such as "2.0.1" is compared as text, so it counts as
					// lower unless it equals the threshold's string form.
					if (currentVer.equals(String.valueOf(threshold)))
					{
						higherVersion = false;
					}
				}
				if (higherVersion)
				{
					if (wrapper.hasValue())
					{
						channelValue = wrapper.getValue();
					}
				}
				else
				{
					resetValue(context);
				}
			}
		}
		return channelValue;
	}

	public static void storeValue(Context context, float versionValue, String priceValue)
	{
		if (context != null)
		{
			DeviceInfo2 wrapper = new DeviceInfo2(context);
			float threshold = wrapper.getThreshold();
			String currentVer = DeviceInfoUtil.getAppVersionName(context);
			boolean newerVersion;
			try
			{
				// With a stored threshold of 1.5, an offered 2.0 and installed "1.8", the values
				// are written; with installed "2.0", nothing is stored.
				newerVersion = versionValue > Float.parseFloat(currentVer);
			} catch (NumberFormatException e)
			{
				newerVersion = !currentVer.equals(String.valueOf(versionValue));
			}
			if (threshold < versionValue)
			{
				if (newerVersion)
				{
					wrapper.putThreshold(versionValue).putValue(priceValue).putFlag(true).commit();
					NotificationHelper.getInstance(context).showVersionUpNotification(priceValue);
				}
			}
		}
	}

	public static void clearFlag(Context context)
	{
		if (context != null)
		{
			new DeviceInfo2(context).putFlag(false).commit();
		}
	}

	public static void resetValue(Context context)
	{
		if (context != null)
		{
			// The threshold goes back to 0, so any later positive version passes the check in
			// storeValue again.
			new DeviceInfo2(context).putThreshold(0.0F).putValue(null).putFlag(false).commit();
			NotificationHelper.getInstance(context).cancelVersionUpNotification();
		}
	}

	public static void resetIfSet(Context context)
	{
		try
		{
			if (context != null)
			{
				boolean hasFlag = new DeviceInfo2(context).hasFlag();
				if (hasFlag)
				{
					resetValue(context);
				}
			}
		} catch (StoreException e)
		{
		}
	}

}
