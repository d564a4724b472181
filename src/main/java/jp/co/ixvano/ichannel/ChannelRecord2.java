/*
 * Mutable record of eight public fields that callers read and write directly.
 */
package jp.co.ixvano.ichannel;

public class ChannelRecord2{
	public int id;
	public int type;
	public String key;
	public int order;
	public String hash;
	public String fileName;
	public int version;
	public int pinned;
	/**
	 * Arguments map to fields by position, not by name: the first goes to id and the last to
	 * pinned.
	 */
	public ChannelRecord2(int startArea, int startActivity, String startTableId, int serviceCategory, String deviceKey, String channelList, int durationOfChannelList, int activity){
		this.id = startArea;
		this.type = startActivity;
		this.key = startTableId;
		this.order = serviceCategory;
		this.hash = deviceKey;
		this.fileName = channelList;
		this.version = durationOfChannelList;
		this.pinned = activity;
	}
}
