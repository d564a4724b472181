/*
 * Serializable holder of a title and an action label, with string key constants for navigation and
 * for the title bar.
 */
package jp.co.ixvano.ichannel;

import java.io.Serializable;

/**
 * Holder for title bar information.
 *
 */
public class TitleBarInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static class NavigationKeys {
		public static final String UPDATE = "update";
		public static final String STR = "str";
	}

	public static final String KEY_TITLEBAR = "titlebar";
	
	public String title;
	public String actionLabel;
	
}
