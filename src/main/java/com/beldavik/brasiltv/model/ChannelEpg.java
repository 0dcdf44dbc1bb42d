/*
 * Holds one channel's schedule as two parallel lists, start times and programme names. Nothing
 * here checks that the two lists have the same length or line up by index.
 */
package com.beldavik.brasiltv.model;

import java.util.ArrayList;

public class ChannelEpg {
    private ArrayList<String> timesList;//时间
    private ArrayList<String> contentsList;//节目名称

    /**
     * Leaves both lists null until the setters are called.
     */
    public ChannelEpg(){
    }

    /**
     * Stores the given list references as they are, so later changes to those lists show through
     * the getters.
     */
    public ChannelEpg(ArrayList<String> times,ArrayList<String> contents){
        this.timesList = times;
        this.contentsList = contents;
    }

    public ArrayList<String> getContentsList() {
        return contentsList;
    }

    public ArrayList<String> getTimesList() {
        return timesList;
    }

    public void setContentsList(ArrayList<String> contentsList) {
        this.contentsList = contentsList;
    }

    public void setTimesList(ArrayList<String> timesList) {
        this.timesList = timesList;
    }
}
