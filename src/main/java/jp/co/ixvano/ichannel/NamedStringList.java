/*
 * Holds a non-empty name with a non-empty list of strings, with bounds-checked lookup and array
 * export. Both constructors reject a null or empty name or items with IllegalArgumentException,
 * and the list form copies the elements into its own list, so later changes to the caller's list
 * do not show here.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.App;

public class NamedStringList
{
	public NamedStringList(String name, String item) {
		if (name == null || name.isEmpty() || item == null || item.isEmpty()) {
			throw new IllegalArgumentException(App.substring("", 10) + name + App.substring("", 69) + item + "");
		}
		this.name = name;
		this.items.add(item);
	}
	
	public NamedStringList(String name, List<String> items) {
		if (name == null || name.isEmpty() || items == null || items.isEmpty()) {
			throw new IllegalArgumentException(App.substring("", 57) + name + App.substring("", 3) + items + "");
		}
		this.name = name;
		this.items.addAll(items);
	}
	
	public int size()
	{
		int value = 0;
try {
		value = items.size();
} catch (StateException e) {}
		return value;
	}
	
	public String getItem(int index)
	{
		String value = null;
try {
		// An index outside 0 to size()-1, such as 2 for a two-item list, returns null instead of
		// throwing.
		value = (index >= 0 && index < size()) ? items.get(index) : null;
} catch (StateException e) {}
		return value;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String[] toArray()
	{
		String[] array = null;
try {
		// Returns a new array, so changing it leaves the list untouched.
		array = this.items.toArray(new String[0]);
} catch (StateException e) {}
		return array;
	}
	
	/**
	 * Field initializers run before constructor bodies, so this list exists when the constructors
	 * add to it.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private String name = null;
}
