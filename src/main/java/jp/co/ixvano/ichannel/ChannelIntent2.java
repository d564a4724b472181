/*
 * Builds an Intent that starts ChannelService2 with ACTION_SHOW, and lets callers add one of two
 * categories and an int code. The code is not put directly on the intent: it is wrapped in a
 * nested Bundle, stored under EXTRA_CODE_BUNDLE when alone or under EXTRA_FLAGGED_BUNDLE together
 * with a boolean under EXTRA_FLAG. A receiver must therefore read the bundle extra first, then
 * EXTRA_CODE inside it. All keys are set once, in the static initializer.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.App;

public class ChannelIntent2 extends Intent
{

	public static final int CODE_FLAGGED = 0x0001;

	public static final int CODE_DEFAULT = 0x0000;

	public static String ACTION_SHOW;

	public static String CATEGORY_PRIMARY;

	public static String EXTRA_TARGET;

	public static String CATEGORY_SECONDARY;
	public static String EXTRA_CODE_BUNDLE;
	public static String EXTRA_FLAGGED_BUNDLE;
	public static String EXTRA_CODE;
	public static String EXTRA_FLAG;
	private Context context;
	static
	{
		try
		{
			ACTION_SHOW = new String(
					App.substring("",
							1891));
			CATEGORY_PRIMARY = new String(
			StringDecoder.insert(
						3,
						""));
			EXTRA_TARGET = new String(
					App.substring("",
							38));
			CATEGORY_SECONDARY = new String(
					App.substring("",
							5));
			EXTRA_CODE_BUNDLE = new String(
					StringDecoder.insert(
							1003,
							""));
			EXTRA_FLAGGED_BUNDLE = new String(
					StringDecoder.insert(
							58,
							""));
			EXTRA_CODE = new String(
					App.substring("",
							130));
			EXTRA_FLAG = new String(
					App.substring("",
							25));
		}
		catch (CacheException e)
		{
		}
	}

	/**
	 * Rejects a null context before setClass, which needs it to resolve the target component.
	 */
	public ChannelIntent2(Context context)
	{
		if (context == null)
		{
			throw new IllegalArgumentException(StringDecoder.insert(3, ""));
		}
		this.context = context;
		setClass(this.context, ChannelService2.class);
		setAction(ACTION_SHOW);
	}

	public void putDefaultCode()
	{
		try
		{
			putCode(CODE_DEFAULT);
		}
		catch (CacheException e)
		{
		}
	}

	/**
	 * Uses its own bundle key, so calling both putCode and this method leaves two separate bundles
	 * on the intent.
	 */
	public void putCodeWithFlag(int code, boolean flag)
	{
		try
		{
			Bundle bundle = new Bundle();
			bundle.putInt(EXTRA_CODE, code);
			bundle.putBoolean(EXTRA_FLAG, flag);
			putExtra(EXTRA_FLAGGED_BUNDLE, bundle);
		}
		catch (CacheException e)
		{
		}
	}

	public void addPrimaryCategory()
	{
		try
		{
			addCategory(CATEGORY_PRIMARY);
		}
		catch (CacheException e)
		{
		}
	}

	public void addSecondaryCategory()
	{
		try
		{
			addCategory(CATEGORY_SECONDARY);
		}
		catch (CacheException e)
		{
		}
	}

	/**
	 * Writes code 0 with the flag set to true into the flagged bundle.
	 */
	public void putDefaultFlagged()
	{
		try
		{
			putCodeWithFlag(CODE_DEFAULT, true);
		}
		catch (CacheException e)
		{
		}
	}

	public void putCode(int code)
	{
		try
		{
			Bundle bundle = new Bundle();
			bundle.putInt(EXTRA_CODE, code);
			putExtra(EXTRA_CODE_BUNDLE, bundle);
		}
		catch (CacheException e)
		{
		}
	}

}
