/*
 * Holds one playback stream source: a media code, the IP it is served from and a display name, all
 * strings set through the setters. PlayBackDateStream groups lists of these by time key.
 */
package com.beldavik.brasiltv.model.bean;

public class PlayBackStream {
    /**
     * media的code
     */
    private String mediacode;
    /**
     * ip
     */
    private String ip;
    /**
     * 名称
     */
    private String streamingName;

    public String getIp() {
        return ip;
    }

    public String getMediacode() {
        return mediacode;
    }

    public String getStreamingName() {
        return streamingName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }

    public void setStreamingName(String streamingName) {
        this.streamingName = streamingName;
    }

    /**
     * Prints all three fields in quotes, with unset ones shown as 'null'.
     */
    @Override
    public String toString() {
        return "PlayBackStream{" +
                "mediacode='" + mediacode + '\'' +
                ", ip='" + ip + '\'' +
                ", streamingName='" + streamingName + '\'' +
                '}';
    }
}
