package com.beldavik.vod.Bean;

import java.io.Serializable;

/**
 * One sub-category row of the category screen (its name); it travels in LeftSubList.
 */
public class LeftSubCategory implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
