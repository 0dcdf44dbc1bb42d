/*
 * Holds a middle level of the category tree. It carries its own display strings and a further list
 * of CategoryTowSubP children, so a CategoryObjectsP holds a list of these and each of these holds
 * one more level.
 */
package com.beldavik.vod.Bean;

import java.util.List;

public class CategorySubP {

    /**
     * All scalar fields are Strings and stay null until set. Nothing here checks their format.
     */
    private String background;
    private String code;
    private String ip;
    private String name;
    /**
     * This list nests a third level under each entry and is null when no children were set.
     */
    private List<CategoryTowSubP> subcategory;
    private String topic;

    public String getBackground() {
        return background;
    }

    public String getCode() {
        return code;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public List<CategoryTowSubP> getSubcategory() {
        return subcategory;
    }

    public String getTopic() {
        return topic;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcategory(List<CategoryTowSubP> subcategory) {
        this.subcategory = subcategory;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
