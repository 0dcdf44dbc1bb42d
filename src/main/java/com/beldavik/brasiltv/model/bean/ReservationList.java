package com.beldavik.brasiltv.model.bean;

import app.ui.DbColumn;
import app.ui.DbTable;

/**
 * Persisted in table "ReservationList" with id as primary key. isPlaying has no column and so is
 * not stored.
 */
@DbTable(name = "ReservationList")
public class ReservationList {
	/**
	 * unique id 
	 */
	@DbColumn(name = "id", primaryKey = true)
	private long id;
	/***
	 * channel epgcode
	 * 
	 */
	@DbColumn(name = "channelCode")
	private String channelCode;
	/***
	 * channel name
	 */
	@DbColumn(name = "name")
	private String name;
	/***
	 * order Date
	 */
	@DbColumn(name = "date")
	private String date;
	/***
	 * order Time
	 */
	@DbColumn(name = "time")
	private String time;
	/***
	 * program Name
	 */
	@DbColumn(name = "content")
	private String content;
	/***
	 * program fileUrl
	 */
	@DbColumn(name = "fileUrl")
	private String fileUrl;
	/***
	 * program Time flag
	 */
	@DbColumn(name = "startTime")
	private String startTime;
	
	/***
	 * 预约结束时间，用于比较是否过期
	 */
	@DbColumn(name = "expireTime")
	private long expireTime;
	/***
	 * is or not restore
	 */
	@DbColumn(name = "isRestore")
	private int isRestore;

	/***
	 * 是否正在播放
	 */
	private boolean isPlaying = false;

	/**
	 * Defaults isRestore to 1. expireTime stays 0 here, unlike in the full constructor.
	 */
	public ReservationList() {
		isRestore = 1;
		isPlaying = false;
	}

	/**
	 * time must be "HH:mm-HH:mm" and date a digit string. A missing "-" or ":" throws
	 * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. id is not set
	 * here.
	 */
	public ReservationList(String channelCode, String name, String date,
			String time, String startTime, String content,String fileUrl ,int isRestore) {
		super();
		this.channelCode = channelCode;
		this.name = name;
		this.date = date;
		this.time = time;
		this.startTime = startTime;
		this.content = content;
		this.fileUrl = fileUrl;
		this.isRestore = isRestore;
		String[] times = time.split("-");
		String[] startTimes = times[0].split(":");
		String[] endTimes = times[1].split(":");
		// expireTime is the date digits followed by the end time as HHmm, so "20:00-21:30" appends
		// 2130. When the start is later than the end, as in "23:30-00:15" (2330 > 15), the hour
		// becomes 24 and 2415 is appended. That keeps a reservation crossing midnight after every
		// same-day time. Equal start and end use the real end. date plus four digits must fit in a
		// long.
		expireTime = (Integer.valueOf(startTimes[0] + startTimes[1]) > Integer.valueOf(endTimes[0] + endTimes[1])) ? Long.valueOf(date + "24" + endTimes[1]) : Long.valueOf(date + endTimes[0] + endTimes[1]);
	}
	
	/***
	 * 
	 * @return the channelCode
	 */
	public String getChannelCode() {
		return channelCode;
	}

	/***
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/***
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	
	/**
	 * @return the expireTime
	 */
	public long getExpireTime() {
		return expireTime;
	}
	
	/***
	 * @return the fileUrl
	 */
	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the isRestore
	 */
	public int getIsRestore() {
		return isRestore;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}


	/**
	 * @return the isPlaying
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * @param channelCode
	 *            the channelCode to set
	 */
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param expireTime the expireTime to set
	 */
	public void setExpireTime(long expireTime) {
		// Lets a stored expiry be set directly without parsing time again.
		this.expireTime = expireTime;
	}

	/**
	 * @param fileUrl
	 *            the fileUrl to set
	 */
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param isRestore
	 *            the isRestore to set
	 */
	public void setIsRestore(int isRestore) {
		this.isRestore = isRestore;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param isPlaying
	 *            the isPlaying to set
	 */
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		// Neither setTime nor setDate recomputes expireTime. Callers that change them must update
		// the expiry as well.
		this.time = time;
	}

	@Override
	public String toString() {
		return "ReservationList{id=" + id + ", channelCode='" + channelCode
				+ "', name='" + name + "', date='" + date + "', time='" + time
				+ "', content='" + content + "', fileUrl='" + fileUrl
				+ "', startTime='" + startTime + "', expireTime=" + expireTime
				+ "}";
	}
}
