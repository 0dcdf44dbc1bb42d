package com.beldavik.brasiltv.model.bean;

/**
 * One group name of the live channel list (a CategoryItem name that has channels).
 */
public class CategorySub {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
