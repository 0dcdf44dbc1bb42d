/*
 * Plain holder for one EPG playback entry: a date, start and stop strings, a title, a playback
 * address and URL, an integer flag, and two booleans that mark whether the time zone was changed
 * and whether the position was reset. It has no Jackson or table annotations, so whatever builds
 * it fills it through the setters. getTime joins the two time strings for display.
 */
package com.beldavik.brasiltv.model.bean;

/**
 * EPG回放信息实体类
 */
public class EpgResultData {
	/**
	 * 日期
	 */
	private String date;
	/**
	 * 标志
	 */
	private int flag;
	/**
	 * 是否时区改变过的
	 */
	private boolean hasChangedTimeZone = false;
	/**
	 * 标记是否以重置过
	 */
	private boolean hasMovePosition;
	/**
	 * PlayBackIp
	 */
	private String playBackIp;
	/**
	 * PlayBackUrl
	 */
	private String playBackUrl;
	/**
	 * 开始时间
	 */
	private String start;
	/**
	 * 结束时间
	 */
	private String stop;
	/**
	 * 标题
	 */
	private String title;

	public String getDate() {
		return date;
	}

	public int getFlag() {
		return flag;
	}

	public String getPlayBackIp() {
		return playBackIp;
	}

	public String getPlayBackUrl() {
		return playBackUrl;
	}

	public String getStart() {
		return start;
	}

	public String getStop() {
		return stop;
	}

	/**
	 * Built on each call, not stored: start "20:00" and stop "21:30" give "20:00-21:30", and an
	 * unset side appears as "null".
	 */
	public String getTime() {
		return start + "-" + stop;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * False until set; this field is initialized explicitly, while hasMovePosition gets the same
	 * false from the Java default.
	 */
	public boolean isHasChangedTimeZone() {
		return hasChangedTimeZone;
	}

	public boolean isHasMovePosition() {
		return hasMovePosition;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setHasChangedTimeZone(boolean hasChangedTimeZone) {
		this.hasChangedTimeZone = hasChangedTimeZone;
	}

	public void setHasMovePosition(boolean hasMovePosition) {
		this.hasMovePosition = hasMovePosition;
	}

	public void setPlayBackIp(String playBackIp) {
		this.playBackIp = playBackIp;
	}

	public void setPlayBackUrl(String playBackUrl) {
		this.playBackUrl = playBackUrl;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "EpgResultData{" +
				"date='" + date + '\'' +
				", playBackUrl='" + playBackUrl + '\'' +
				", playBackIp='" + playBackIp + '\'' +
				", flag=" + flag +
				", hasChangedTimeZone=" + hasChangedTimeZone +
				", hasMovePosition=" + hasMovePosition +
				", start='" + start + '\'' +
				", stop='" + stop + '\'' +
				", title='" + title + '\'' +
				'}';
	}
}
