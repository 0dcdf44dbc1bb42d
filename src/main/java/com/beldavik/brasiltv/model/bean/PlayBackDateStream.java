/*
 * Wraps a map from a time key to the list of playback streams for that time; the map is held by
 * reference, so changes made through the getter reach this object.
 */
package com.beldavik.brasiltv.model.bean;

import java.util.ArrayList;
import java.util.Map;

public class PlayBackDateStream {
    /**
     * 时间与其streammedia信息
     */
    private Map<String, ArrayList<PlayBackStream>> dateStream;

    public Map<String, ArrayList<PlayBackStream>> getDateStream() {
        return dateStream;
    }

    public void setDateStream(Map<String, ArrayList<PlayBackStream>> dateStream) {
        this.dateStream = dateStream;
    }

    @Override
    public String toString() {
        return "PlayBackDateStream{" +
                "dateStream=" + dateStream +
                '}';
    }
}
