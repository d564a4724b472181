/*
 * Keeps named values in a HashMap. put throws IllegalArgumentException for a null or empty name or
 * a null value, and get returns null for any name it cannot find.
 */
package jp.co.ixvano.ichannel;

import java.util.HashMap;

import org.apache.cordova.App;

public class RequestContext {
	private HashMap<String, Object> values;

	public RequestContext() {
		this.values = new HashMap<String, Object>();
	}

	public void put(String name, Object value) {
		try {
			if (name == null || name.isEmpty() || value == null)
				throw new IllegalArgumentException(App.substring("", 405) + name + App.substring("", 16) + value + "");
			this.values.put(name, value);
		} catch (MapException e) {
		}
	}

	public Object get(String name) {
		Object ret = null;
		try {
			if (name != null && !name.isEmpty() && this.values.containsKey(name)) {
				ret = this.values.get(name);
			}
		} catch (MapException e) {
		}
		return ret;
	}
}
