/*
 * Describes one programme available for playback: its title, its description, a restriction marker
 * kept as a string, an integer ordering value and a PlayBackDateStream that groups its streams by
 * time.
 */
package com.beldavik.brasiltv.model.bean;

public class PlayBackObj {
    /**
     * 节目名
     */
    private String title;
    /**
     * 节目描述
     */
    private String description;
    /**
     * 是否锁台
     */
    private String restricted;
    /**
     * 顺序
     */
    private int sequence;
    /**
     * 时间与其streammedia信息
     */
    private PlayBackDateStream dateStream;

    public PlayBackDateStream getDateStream() {
        return dateStream;
    }

    public String getDescription() {
        return description;
    }

    public String getRestricted() {
        return restricted;
    }

    /**
     * The field is a primitive int, so an object whose sequence was never set reports 0 rather
     * than null.
     */
    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The stream object is stored by reference, not copied.
     */
    public void setDateStream(PlayBackDateStream dateStream) {
        this.dateStream = dateStream;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRestricted(String restricted) {
        this.restricted = restricted;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The nested dateStream prints through its own toString, which expands the whole
     * time-to-stream map.
     */
    @Override
    public String toString() {
        return "PlayBackObj{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", restricted='" + restricted + '\'' +
                ", sequence=" + sequence +
                ", dateStream=" + dateStream +
                '}';
    }
}
