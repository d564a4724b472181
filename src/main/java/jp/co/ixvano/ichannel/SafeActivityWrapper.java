/*
 * Wraps a PluginHost and forwards each call to it, catching ChannelSecurityException. A refused
 * call then returns null or false, or does nothing, instead of throwing. Besides the PluginHost
 * methods, the numbered helpers fetch the delegate's Activity and call one Context or Activity
 * method on it. Only ChannelSecurityException is caught. Any other exception propagates to the
 * caller, for example one thrown by the Activity method or caused by a null Activity.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.concurrent.ExecutorService;

/**
 * 安全なActivityラッパー<br>
 * ChannelSecurityExceptionを握りつぶし、失敗時はnull、false、または何もしない
 */
@Deprecated
public class SafeActivityWrapper implements PluginHost {

	/**
	 * 唯一フィールド
	 */
	private PluginHost delegate;

	/**
	 * コンストラクタ
	 * @param host インスタンス
	 */
	public SafeActivityWrapper(PluginHost host) {
		// The host is stored without a check; a null host makes every later call throw
		// NullPointerException, which none of the catch blocks handle.
		delegate = host;
	}

	/**
	 * 何もしない
	 */
	@Deprecated
	public void release() {
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public void sendPluginResult(PluginBase result) {
		try {
			// When the delegate refuses, the result is dropped silently and the caller gets no
			// signal.
			delegate.sendPluginResult(result);
		} catch (ChannelSecurityException e) {}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public Activity getActivity() {
		// ret stays null if the delegate throws, so a null return can mean a refusal or a real
		// null from the delegate.
		Activity ret = null;
		try {
			ret = delegate.getActivity();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public Object callPlugin(String name, Object value) {
		// As with getActivity, null covers both a refused call and a plugin that returned null.
		Object ret = null;
		try {
			ret = delegate.callPlugin(name, value);
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public void startActivityForResult(PluginBase result, Intent intent, int requestCode) {
		try {
			// If refused, no activity is started and no result will arrive for this requestCode.
			delegate.startActivityForResult(result, intent, requestCode);
		} catch (ChannelSecurityException e) {}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExecutorService getExecutorService() {
		// This method is not deprecated like the others, but it can still return null, so callers
		// must check before submitting tasks.
		ExecutorService ret = null;
		try {
			ret = delegate.getExecutorService();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * getActivity()のラッパー<br>
	 * @return 安全なActivity
	 */
	@Deprecated
	public Context getActivityContext() {
		Context ret = null;
		try {
			// Returns the same Activity as getActivity, only typed as Context.
			ret = delegate.getActivity();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * getApplicationContext()のラッパー<br>
	 */
	@Deprecated
	public Context getApplicationContext2() {
		Context ret = null;
		try {
			// Both getActivity and the call on its result sit inside the try, so a
			// ChannelSecurityException from either step gives null.
			ret = delegate.getActivity().getApplicationContext();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * getResources()のラッパー<br>
	 */
	@Deprecated
	public Resources getResources2() {
		Resources ret = null;
		try {
			ret = delegate.getActivity().getResources();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}
	
	/**
	 * getPackageManager()のラッパー<br>
	 */
	@Deprecated
	public PackageManager getPackageManager2() {
		PackageManager ret = null;
		try {
			ret = delegate.getActivity().getPackageManager();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

	/**
	 * startService()のラッパー<br>
	 */
	@Deprecated
	public ComponentName startService2(Intent intent) {
		ComponentName ret = null;
		try {
			ret = delegate.getActivity().startService(intent);
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

	/**
	 * bindService()のラッパー<br>
	 */
	@Deprecated
	public boolean bindService2(Intent intent, ServiceConnection connection, int flags) {
		// false covers both a refused call and a bind that Android itself rejected; the two cases
		// cannot be told apart.
		boolean ret = false;
		try {
			ret = delegate.getActivity().bindService(intent, connection, flags);
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

	/**
	 * unbindService()のラッパー<br>
	 */
	@Deprecated
	public void unbindService2(ServiceConnection connection) {
		try {
			// A refusal leaves the connection bound.
			delegate.getActivity().unbindService(connection);
		} catch (ChannelSecurityException e) {}
	}

	/**
	 * unregisterReceiver()のラッパー<br>
	 */
	@Deprecated
	public void unregisterReceiver2(BroadcastReceiver receiver) {
		try {
			delegate.getActivity().unregisterReceiver(receiver);
		} catch (ChannelSecurityException e) {}
	}

	/**
	 * startActivity()のラッパー<br>
	 */
	@Deprecated
	public void startActivity2(Intent intent) {
		try {
			delegate.getActivity().startActivity(intent);
		} catch (ChannelSecurityException e) {}
	}

	/**
	 * getSharedPreferences()のラッパー<br>
	 */
	@Deprecated
	public SharedPreferences getSharedPreferences2(String name, int mode) {
		SharedPreferences ret = null;
		try {
			ret = delegate.getActivity().getSharedPreferences(name, mode);
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

	/**
	 * runOnUiThread()のラッパー<br>
	 */
	@Deprecated
	public void runOnUiThread2(Runnable runnable) {
		try {
			// If refused, the runnable never runs and the caller is not told.
			delegate.getActivity().runOnUiThread(runnable);
		} catch (ChannelSecurityException e) {}
	}

	/**
	 * getSystemService()のラッパー<br>
	 */
	@Deprecated
	public Object getSystemService2(String name) {
		Object ret = null;
		try {
			// The result is an untyped Object that the caller has to cast for the requested
			// service name.
			ret = delegate.getActivity().getSystemService(name);
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

	/**
	 * getAssets()のラッパー<br>
	 */
	@Deprecated
	public AssetManager getAssets2() {
		AssetManager ret = null;
		try {
			ret = delegate.getActivity().getAssets();
		} catch (ChannelSecurityException e) {}
		return ret; 
	}

}
