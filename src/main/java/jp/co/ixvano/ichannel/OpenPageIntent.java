/*
 * Is an Intent that resolveTarget sets up to open a URL in one of a fixed list of installed apps.
 * It sets an action and, when given, the URL as data. It then searches the candidate packages in
 * order for an activity whose class name is in candidate_activities.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.apache.cordova.App;

public class OpenPageIntent extends Intent {

	private static String prefix;
	private static String[] candidate_packages;
	private static String[] candidate_activities;

	static {
		try {
			prefix = new String(App.substring("", 113));
			candidate_packages = new String[] {
				StringDecoder.insert(891, ""),
				App.substring("", -6),
				StringDecoder.insert(6, ""),
				App.substring("", 2475)
			};
			candidate_activities = new String[] {
				StringDecoder.insert(31, ""),
				StringDecoder.insert(5, ""),
				App.substring("", 1617),
				App.substring("", 70),
				App.substring("", 45)
			};
		} catch (IntentSetupException e) {
		}
	}

	public void resolveTarget(Context ctx, String url) {
		
		// Fails before the intent is changed at all.
		if (ctx == null) {
			throw new IllegalArgumentException(StringDecoder.insert(8, ""));
		}

		this.setAction(StringDecoder.insert(5, ""));
		// A null url leaves the intent without data.
		if (url != null) {
			this.setData(Uri.parse(url));	
		}

		PackageManager pm = ctx.getPackageManager();
		
		for (int i = 0, l = candidate_packages.length,
			 ll = candidate_activities.length; i < l; i++) {
			String pname = candidate_packages[i];
			PackageInfo pinfo = null;
			
			// Packages that are not installed are skipped.
			try {
				pinfo = pm.getPackageInfo(pname, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			}
			
			ActivityInfo[] alist = pinfo.activities;
			
			for (ActivityInfo a : alist) {
				String cname = a.name;

				for (int j = 0; j < ll; j++) {
					if (cname.equals(candidate_activities[j])) {
						// The component is set before the enabled check. If every match belongs to
						// a disabled app, the intent keeps the last match found. If nothing
						// matches, no component is set.
						setClassName(pname, cname);
						int state = pm.getApplicationEnabledSetting(pinfo.packageName);
						// Stop at the first match whose application is not disabled
						if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
								&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
							return;
					}
				}
			}
		}
	}
	
}
