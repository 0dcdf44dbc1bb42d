/*
 * Holds one playback entry of a program: a play code and a stream name. It implements Serializable
 * so that it can travel inside a serialized ProgrameObjectBeanP.
 */
package com.beldavik.vod.Bean;

import java.io.Serializable;

/**
 * No toString is overridden, so logging an instance, including through a list inside
 * ProgrameObjectBeanP.toString, shows only the class name and hash code.
 */
public class ProgrameStreamBeanP implements Serializable {
    private String playCode;
    private String streamName;

    public String getPlayCode() {
        return playCode;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
}
