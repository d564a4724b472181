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
	private int requestType;
	private String requestId;
	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void initIdOnly() {
		try {
			this.requestId = ChannelConstants.DeviceKeys.idOnlyRequestId();
			requestType = TYPE_ID_ONLY;
		} catch (RequestException localRequestException) {
		}

	}

	public void initCredentials(String param1, String param2,
			String param3, String param4) {
		try {
			requestId = ChannelConstants.DeviceKeys.credentialsRequestId();
			params.put(ChannelConstants.Names.nameOne, param1);
			params.put(ChannelConstants.Names.nameTwo, param2);
			params.put(ChannelConstants.Names.nameThree, param3);
			params.put(ChannelConstants.Names.nameFour, param4);
			requestType = TYPE_CREDENTIALS;
		} catch (RequestException localRequestException) {
		}

	}

	public void initMultiArray(String param1, String[] param2,
			String[] param3, String param4) {
		try {
			if ((param2 == null) || (param3 == null)){
				throw new IllegalArgumentException();
			}
			requestId = ChannelConstants.DeviceKeys.multiArrayRequestId();
			params.put(ChannelConstants.Names.nameSeventeen, param1);
			int i=param2.length;
			for(int j=0;j<i;j++){
				params.put(ChannelConstants.Names.nameGroupTwo[j], param2[j]);
				params.put(ChannelConstants.Names.nameGroupSeven[j], param3[j]);
			}
			
			params.put(ChannelConstants.Names.nameThirteen, param4);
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
		requestId = ChannelConstants.DeviceKeys.profileRequestId();
		params.put(ChannelConstants.Names.nameThirtyTwo, param1);
		params.put(ChannelConstants.Names.nameThirtyEight, param2);
		params.put(ChannelConstants.Names.nameSixtyOne, param3);
		params.put(ChannelConstants.Names.nameTwentySix, param4);
		params.put(ChannelConstants.Names.nameEighteen, param5);
		params.put(ChannelConstants.Names.nameFortyNine, param6);
		params.put(ChannelConstants.Names.nameThirteen, param7);
		if (param8 != null) {
			params.put(ChannelConstants.Names.nameNineteen, param8);
		}
		requestType = TYPE_PROFILE;
	}

	public void initList(ArrayList<String> param1, String param2,
			String param3) {
		try {
			
			if (param1 == null){
				throw new IllegalArgumentException();
			}
			requestId = ChannelConstants.DeviceKeys.listRequestId();
			params.put(ChannelConstants.Names.nameThirteen, param3);
			int i=param1.size();
			for(int j=0;j<i;j++){
				String entry=param1.get(j);
				// skip missing or blank entries, keeping their index slot
				if((entry==null)||(entry.equals(App.substring("", -20)))||(entry.equals(""))){
					continue;
				}
				params.put(ChannelConstants.Names.nameGroupTwo[j], entry);
			}
			params.put(ChannelConstants.Names.nameSeventeen, param2);
			requestType = TYPE_LIST;
		} catch (RequestException localRequestException) {
		}

	}

	public void initPair(String param1, String param2) {
		try {
			requestId = ChannelConstants.DeviceKeys.pairRequestId();
			params.put(ChannelConstants.Names.nameTwelve, param1);
			params.put(ChannelConstants.Names.nameThirteen, param2);
			requestType = TYPE_PAIR;
		} catch (RequestException localRequestException) {
		}
	}

	public void initSingleValue(String param1) {
		try {
			requestId = ChannelConstants.DeviceKeys.singleValueRequestId();
			params.put(ChannelConstants.Names.nameFive, param1);
			requestType = TYPE_SINGLE_VALUE;
		} catch (RequestException localRequestException) {
		}

	}

	public String getRequestId() {
		return requestId;
	}

	public LinkedHashMap<String, String> getParams() {
		return this.params;
	}

	public void initArrayPairs(String param1, String param2,
			String[] param3, String[] param4, String param5) {
		requestId = ChannelConstants.DeviceKeys.arrayPairsRequestId();
		params.put(ChannelConstants.Names.nameFourteen, param1);
		params.put(ChannelConstants.Names.nameSeventeen, param2);
		if ((param3 != null) && (param4 != null)){
			int i=param3.length;
			for(int j=0;j<i;j++){
				params.put(ChannelConstants.Names.nameGroupTwo[j], param3[j]);
				params.put(ChannelConstants.Names.nameGroupOne[j], param4[j]);
			}
		}
		
		params.put(ChannelConstants.Names.nameThirteen, param5);
		requestType = TYPE_ARRAY_PAIRS;
	}
}
