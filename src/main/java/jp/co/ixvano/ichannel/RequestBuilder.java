/*
 * Builds a request from an id read through AppConstants.DeviceKeys, an int type code and an
 * insertion-ordered map of named string parameters. Each init method reads one key, fills the map
 * under fixed names from AppConstants.Names, and sets the type. getRequestId, getRequestType and
 * getParams then read the result back. The map is never cleared, so calling two init methods on
 * one builder merges their parameters and keeps the later id and type.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.cordova.App;

public class RequestBuilder {
	public static final int TYPE_ID_ONLY = 1;
	public static final int TYPE_CREDENTIALS = 2;
	public static final int TYPE_SINGLE_VALUE = 3;
	public static final int TYPE_PAIR = 4;
	public static final int TYPE_ARRAY_PAIRS = 5;
	public static final int TYPE_PROFILE = 6;
	public static final int TYPE_LIST = 7;
	public static final int TYPE_MULTI_ARRAY = 8;
	/**
	 * Zero until an init method completes, a value that matches none of the TYPE_ constants.
	 */
	private int requestType;
	private String requestId;
	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void initIdOnly() {
		try {
			this.requestId = AppConstants.DeviceKeys.readFirstKey();
			// The type is set last in each init, so a RequestException caught from the key read
			// leaves the type unchanged.
			requestType = TYPE_ID_ONLY;
		} catch (RequestException localRequestException) {
		}

	}

	public void initCredentials(String param1, String param2,
			String param3, String param4) {
		try {
			requestId = AppConstants.DeviceKeys.readSecondKey();
			params.put(AppConstants.Names.NAME_ONE, param1);
			params.put(AppConstants.Names.NAME_TWO, param2);
			params.put(AppConstants.Names.NAME_THREE, param3);
			params.put(AppConstants.Names.NAME_FOUR, param4);
			requestType = TYPE_CREDENTIALS;
		} catch (RequestException localRequestException) {
		}

	}

	public void initMultiArray(String param1, String[] param2,
			String[] param3, String param4) {
		try {
			// Both arrays are required. param3 must be at least as long as param2, and param2 no
			// longer than NAME_GROUP_TWO and NAME_GROUP_SEVEN, or indexing throws
			// ArrayIndexOutOfBoundsException.
			if ((param2 == null) || (param3 == null)){
				throw new IllegalArgumentException();
			}
			requestId = AppConstants.DeviceKeys.readEighthKey();
			params.put(AppConstants.Names.NAME_SEVENTEEN, param1);
			// Example: two-element arrays add NAME_GROUP_TWO[0], NAME_GROUP_SEVEN[0],
			// NAME_GROUP_TWO[1], NAME_GROUP_SEVEN[1], in that map order.
			int i=param2.length;
			for(int j=0;j<i;j++){
				params.put(AppConstants.Names.NAME_GROUP_TWO[j], param2[j]);
				params.put(AppConstants.Names.NAME_GROUP_SEVEN[j], param3[j]);
			}
			
			params.put(AppConstants.Names.NAME_THIRTEEN, param4);
			requestType = TYPE_MULTI_ARRAY;
		} catch (RequestException localRequestException) {
		}

	}

	public int getRequestType() {
		return requestType;
	}

	public void initProfile(String param1, String param2, String param3,
			String param4, String param5, String param6, String param7,
			String param8) {
		// No try block here, so a RequestException from the key read propagates to the caller.
		requestId = AppConstants.DeviceKeys.readSixthKey();
		params.put(AppConstants.Names.NAME_THIRTY_TWO, param1);
		params.put(AppConstants.Names.NAME_THIRTY_EIGHT, param2);
		params.put(AppConstants.Names.NAME_SIXTY_ONE, param3);
		params.put(AppConstants.Names.NAME_TWENTY_SIX, param4);
		params.put(AppConstants.Names.NAME_EIGHTEEN, param5);
		params.put(AppConstants.Names.NAME_FORTY_NINE, param6);
		params.put(AppConstants.Names.NAME_THIRTEEN, param7);
		// Only param8 is optional; a null in any other parameter is stored as a null map value.
		if (param8 != null) {
			params.put(AppConstants.Names.NAME_NINETEEN, param8);
		}
		requestType = TYPE_PROFILE;
	}

	public void initList(ArrayList<String> param1, String param2,
			String param3) {
		try {
			
			if (param1 == null){
				throw new IllegalArgumentException();
			}
			requestId = AppConstants.DeviceKeys.readSeventhKey();
			// NAME_THIRTEEN is inserted first here, so it precedes the list entries in iteration
			// order.
			params.put(AppConstants.Names.NAME_THIRTEEN, param3);
			int i=param1.size();
			for(int j=0;j<i;j++){
				String entry=param1.get(j);
				// skip missing or blank entries, keeping their index slot
				if((entry==null)||(entry.equals(App.substring("", -20)))||(entry.equals(""))){
					continue;
				}
				// Example: entries at positions 0 and 2 with a blank at 1 produce
				// NAME_GROUP_TWO[0] and NAME_GROUP_TWO[2].
				params.put(AppConstants.Names.NAME_GROUP_TWO[j], entry);
			}
			params.put(AppConstants.Names.NAME_SEVENTEEN, param2);
			requestType = TYPE_LIST;
		} catch (RequestException localRequestException) {
		}

	}

	public void initPair(String param1, String param2) {
		try {
			requestId = AppConstants.DeviceKeys.readFourthKey();
			params.put(AppConstants.Names.NAME_TWELVE, param1);
			params.put(AppConstants.Names.NAME_THIRTEEN, param2);
			requestType = TYPE_PAIR;
		} catch (RequestException localRequestException) {
		}
	}

	public void initSingleValue(String param1) {
		try {
			requestId = AppConstants.DeviceKeys.readThirdKey();
			params.put(AppConstants.Names.NAME_FIVE, param1);
			requestType = TYPE_SINGLE_VALUE;
		} catch (RequestException localRequestException) {
		}

	}

	public String getRequestId() {
		return requestId;
	}

	public LinkedHashMap<String, String> getParams() {
		// Returns the live map, so a caller's changes alter this builder's parameters.
		return this.params;
	}

	public void initArrayPairs(String param1, String param2,
			String[] param3, String[] param4, String param5) {
		// No try block; a RequestException from the key read reaches the caller.
		requestId = AppConstants.DeviceKeys.readFifthKey();
		params.put(AppConstants.Names.NAME_FOURTEEN, param1);
		params.put(AppConstants.Names.NAME_SEVENTEEN, param2);
		// Pairs are written only when both arrays are present, and param4 must be at least as long
		// as param3.
		if ((param3 != null) && (param4 != null)){
			int i=param3.length;
			for(int j=0;j<i;j++){
				params.put(AppConstants.Names.NAME_GROUP_TWO[j], param3[j]);
				params.put(AppConstants.Names.NAME_GROUP_ONE[j], param4[j]);
			}
		}
		
		params.put(AppConstants.Names.NAME_THIRTEEN, param5);
		requestType = TYPE_ARRAY_PAIRS;
	}
}
