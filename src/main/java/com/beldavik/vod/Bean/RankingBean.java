/*
 * Holds one ranking group: category, ip and title strings plus the programs ranked in it.
 */
package com.beldavik.vod.Bean;

import java.util.ArrayList;
import java.util.List;

public class RankingBean {
    private String category;
    private String ip;
    private String title;
    private ArrayList<ProgrameObjectBeanP> objects;

    public String getCategory() {
        return category;
    }

    public String getIp() {
        return ip;
    }

    /**
     * The getter exposes the field as a List, but the setter accepts only an ArrayList. To copy
     * objects between beans, callers may therefore need new ArrayList<>(other.getObjects()).
     */
    public List<ProgrameObjectBeanP> getObjects() {
        return objects;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setObjects(ArrayList<ProgrameObjectBeanP> objects) {
        this.objects = objects;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
