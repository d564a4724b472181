package jp.co.ixvano.ichannel;

public class ChannelRecord2{
	public int startX;
	public int startY;
	public String name;
	public int endX;
	public String source;
	public String target;
	public int endY;
	public int flags;
	public ChannelRecord2(int startArea, int startActivity, String startTableId, int serviceCategory, String deviceKey, String channelList, int durationOfChannelList, int activity){
		this.startX = startArea;
		this.startY = startActivity;
		this.name = startTableId;
		this.endX = serviceCategory;
		this.source = deviceKey;
		this.target = channelList;
		this.endY = durationOfChannelList;
		this.flags = activity;
	}
}
