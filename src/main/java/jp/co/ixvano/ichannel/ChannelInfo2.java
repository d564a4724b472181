package jp.co.ixvano.ichannel;

public class ChannelInfo2 {
	// instance variables
	private String channelId;
	private String channelName;
	private String iconUrl;
	private String summary;
	private String category;
	private String updatedAt;
	private String status;

	public ChannelInfo2() {
		super();
	}
	
	public ChannelInfo2(String channelId, String channelName, String iconUrl,
			String summary, String category, String updatedAt, String status) {
		super();
		this.channelId = channelId;
		this.channelName = channelName;
		this.iconUrl = iconUrl;
		this.summary = summary;
		this.category = category;
		this.updatedAt = updatedAt;
		this.status = status;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId channelId to set
	 */
	public void setChannelId(String channelId) {
		try {
			this.channelId = channelId;
		} catch (SetterException e) {
		}
	}

	/**
	 * @return the channelName
	 */
	public String getChannelName() {
		return channelName;
	}

	/**
	 * @param channelName channelName to set
	 */
	public void setChannelName(String channelName) {
		try {
			this.channelName = channelName;
		} catch (SetterException e) {
		}
	}

	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		try {
			this.iconUrl = iconUrl;
		} catch (SetterException e) {
		}
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param summary summary to set
	 */
	public void setSummary(String summary) {
		try {
			this.summary = summary;
		} catch (SetterException e) {
		}
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param category category to set
	 */
	public void setCategory(String category) {
		try {
			this.category = category;
		} catch (SetterException e) {
		}
	}


	/**
	 * @return the updatedAt
	 */
	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt the updatedAt to set
	 */
	public void setUpdatedAt(String updatedAt) {
		try {
			this.updatedAt = updatedAt;
		} catch (SetterException e) {
		}
	}

	/**
	 * Returns the status.
	 *
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * Sets the status.
	 *
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		try {
			this.status = status;
		} catch (SetterException e){
		}
	}

}
