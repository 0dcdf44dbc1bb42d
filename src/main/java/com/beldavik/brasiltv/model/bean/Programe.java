/*
 * Describes one TV channel, both as a row of the "Programe" table and as a Jackson target that
 * skips unknown JSON keys. Only sid, imageurl, ip and the three locked_* fields carry @DbColumn;
 * the playback addresses, numbering, titles and playing flags are plain fields filled through
 * setters. The displayed names are derived from sid by removing the two device tags from TvApp, so
 * sid must be set before getEpgName, or before getShowTitle when no title is set. It is
 * Serializable, like ProgrameBean, which holds a list of these.
 */
package com.beldavik.brasiltv.model.bean;

import app.ui.DbColumn;
import app.ui.DbTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.beldavik.brasiltv.TvApp;

import java.io.Serializable;
import java.util.ArrayList;

@DbTable(name = "Programe")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Programe implements Serializable {

    /**
     * Primary key of the table and the source string for both name getters below.
     */
    @DbColumn(name = "sid", primaryKey = true)
    private String sid;
    @DbColumn(name = "imageurl")
    private String imageurl;
    @DbColumn(name = "ip")
    private String ip;
    @DbColumn(name = "locked_end_time")
    private String locked_end_time;
    @DbColumn(name = "locked_start_time")
    private String locked_start_time;
    @DbColumn(name = "locked_time_zone")
    private String locked_time_zone;

    private String epgName;
    private boolean isUdp;//编码类型,true,udp
    private ArrayList<String> ips;
    private ArrayList<String> url;
    private String ip2;
    private String eventKey;
    private int num;
    private String showTitle;

    private String playingIp;//当前播放中的ip

    /**
     * 是否需要重播标记
     */
    private boolean isRepaly = false;
    /**
     * EPG是否有回放
     */
    private boolean isHasPlayBack = false;

    /**
     * Reads sid, not the epgName field: it removes every occurrence of TvApp.getDeviceTag() and
     * then of TvApp.getDeviceTag2(). A null sid throws NullPointerException.
     */
    public String getEpgName() {
        return sid.replace(TvApp.getDeviceTag(), "").replace(TvApp.getDeviceTag2(), "");
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIp() {
        return ip;
    }

    public String getIp2() {
        return ip2;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; it is null
     * until setIps is called.
     */
    public ArrayList<String> getIps() {
        return ips;
    }

    public String getLocked_end_time() {
        return locked_end_time;
    }

    public String getLocked_start_time() {
        return locked_start_time;
    }

    public String getLocked_time_zone() {
        return locked_time_zone;
    }

    public int getNum() {
        return num;
    }

    public String getPlayingIp() {
        return playingIp;
    }

    /**
     * A non-empty showTitle wins; a null or "" title falls back to the same sid stripping as
     * getEpgName.
     */
    public String getShowTitle() {
        return (showTitle == null || showTitle.equals("")) ? sid.replace(TvApp.getDeviceTag(), "").replace(TvApp.getDeviceTag2(), "").replace("UHD","UHD") : showTitle;
    }

    public String getSid() {
        return sid;
    }

    public ArrayList<String> getUrl() {
        return url;
    }

    /**
     * Both flags start false and change only through setHasPlayBack and setRepaly.
     */
    public boolean isHasPlayBack() {
        return isHasPlayBack;
    }

    public boolean isRepaly() {
        return isRepaly;
    }

    public boolean isUdp() {
        return isUdp;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setHasPlayBack(boolean isHasPlayBack) {
        this.isHasPlayBack = isHasPlayBack;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    public void setIps(ArrayList<String> ips) {
        this.ips = ips;
    }

    public void setLocked_end_time(String locked_end_time) {
        this.locked_end_time = locked_end_time;
    }

    public void setLocked_start_time(String locked_start_time) {
        this.locked_start_time = locked_start_time;
    }

    public void setLocked_time_zone(String locked_time_zone) {
        this.locked_time_zone = locked_time_zone;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlayingIp(String playingIp) {
        this.playingIp = playingIp;
    }

    public void setRepaly(boolean isRepaly) {
        this.isRepaly = isRepaly;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUdp(boolean isUdp) {
        this.isUdp = isUdp;
    }

    public void setUrl(ArrayList<String> url) {
        this.url = url;
    }

    /**
     * Prints only sid, ip, ips and url; the other fields are left out.
     */
    @Override
    public String toString() {
        return "Programe{" +
                "sid='" + sid + '\'' +
                ", ip='" + ip + '\'' +
                ", ips=" + ips +
                ", url=" + url +
                '}';
    }

}
