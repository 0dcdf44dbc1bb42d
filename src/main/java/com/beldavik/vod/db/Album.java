/*
 * Holds one album record as a serializable bean, mapped field by field to the "albums" table
 * through DbTable and DbColumn annotations, with id as the primary key and plain accessors that
 * neither validate nor convert values.
 */
package com.beldavik.vod.db;

import app.ui.DbColumn;
import app.ui.DbTable;

import java.io.Serializable;

/**
 * The annotation carries the table name, and each DbColumn carries the column name, so the Java
 * field names could change without changing these strings.
 */
@DbTable(name = "albums")
public class Album implements Serializable{

	/**
	 * id	节目id
	name	节目名称
	typeId	节目类型
	hasMoreStream	是否为多码流
	backgroudUrl	背景海报URL
	posterUrl	短海报URL
	score	评价
	totalNum	总时长
	category	类别
	recordIp	演员
	time	年代
	recordTime	最近播放时间
	recordNum	播放次数
	programMd5	节目子集
	updateToNum	更新时间
	 */
	@DbColumn(name = "id" ,primaryKey = true)
	private int id ;
	/**
	 * Every column string here matches its field name exactly, including the spelling of
	 * backgroudUrl.
	 */
	@DbColumn(name = "name")
	private String name ;
	@DbColumn(name = "typeId")
	private int typeId ;
	@DbColumn(name = "hasMoreStream")
	private boolean hasMoreStream ;
	@DbColumn(name = "backgroudUrl")
	private String backgroudUrl ;
	@DbColumn(name = "posterUrl")
	private String posterUrl ;
	/**
	 * Score is kept as text rather than as a number, so any ordering or arithmetic on it needs a
	 * parse first.
	 */
	@DbColumn(name = "score")
	private String score ;
	@DbColumn(name = "totalNum")
	private int totalNum ;
	@DbColumn(name = "category")
	private String category ;
	@DbColumn(name = "recordIp")
	private String recordIp ;
	@DbColumn(name = "time")
	private String time ;
	@DbColumn(name = "recordTime")
	private int recordTime ;
	@DbColumn(name = "recordNum")
	private int recordNum ;
	@DbColumn(name = "programMd5")
	private String programMd5 ;
	@DbColumn(name = "updateToNum")
	private int updateToNum ;


	/**
	 * Getters return fields as stored; String fields never set are null, int fields are 0 and
	 * hasMoreStream is false, by Java defaults.
	 */
	public String getBackgroudUrl() {
		return backgroudUrl;
	}
	public String getCategory() {
		return category;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public String getProgramMd5() {
		return programMd5;
	}
	public String getRecordIp() {
		return recordIp;
	}
	public int getRecordNum() {
		return recordNum;
	}
	public int getRecordTime() {
		return recordTime;
	}
	public String getScore() {
		return score;
	}
	public String getTime() {
		return time;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getTypeId() {
		return typeId;
	}
	public int getUpdateToNum() {
		return updateToNum;
	}
	/**
	 * The "is" prefix keeps the JavaBeans property name as hasMoreStream, matching the field and
	 * its column.
	 */
	public boolean isHasMoreStream() {
		return hasMoreStream;
	}
	
	/**
	 * Setters assign as given with no checks, so null strings and negative or zero ints are all
	 * accepted.
	 */
	public void setBackgroudUrl(String backgroudUrl) {
		this.backgroudUrl = backgroudUrl;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setHasMoreStream(boolean hasMoreStream) {
		this.hasMoreStream = hasMoreStream;
	}
	/**
	 * Changing id changes the primary key value this object carries.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public void setProgramMd5(String programMd5) {
		this.programMd5 = programMd5;
	}
	public void setRecordIp(String recordIp) {
		this.recordIp = recordIp;
	}
	public void setRecordNum(int recordNum) {
		this.recordNum = recordNum;
	}
	public void setRecordTime(int recordTime) {
		this.recordTime = recordTime;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setUpdateToNum(int updateToNum) {
		this.updateToNum = updateToNum;
	}

}
