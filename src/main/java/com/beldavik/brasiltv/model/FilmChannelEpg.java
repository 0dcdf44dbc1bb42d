/*
 * Holds one channel's name and its list of EpgResultData entries. The nested Key class holds four
 * string constants for other code to use.
 */
package com.beldavik.brasiltv.model;

import com.beldavik.brasiltv.model.bean.EpgResultData;

import java.util.ArrayList;

public class FilmChannelEpg {
    /**
     * Compile-time constants, so any code that uses them gets the values inlined.
     */
    public static class Key {
        public final static String time = "time";
        public final static String content = "content";
        public final static String epg = "epg";
        public final static String filminfoepg = "filminfoepg";
    }

    private String name;                                            //频道名字
    /**
     * Starts as an empty list, so the getter returns non-null unless setResultDataArrayList is
     * given null.
     */
    private ArrayList<EpgResultData> resultDataArrayList = new ArrayList<>();//频道的节目信息

    public String getName() {
        return name;
    }

    public ArrayList<EpgResultData> getResultDataArrayList() {
        return resultDataArrayList;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the list reference instead of copying its contents.
     */
    public void setResultDataArrayList(ArrayList<EpgResultData> resultDataArrayList) {
        this.resultDataArrayList = resultDataArrayList;
    }
}
