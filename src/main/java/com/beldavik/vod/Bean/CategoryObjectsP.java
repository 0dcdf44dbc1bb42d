/*
 * Holds the top level of a category tree: a name plus its child CategorySubP entries.
 */
package com.beldavik.vod.Bean;

import java.util.List;

public class CategoryObjectsP {
    private String name;
    /**
     * Stays null until it is set. The setter stores the caller's list itself, so later changes to
     * that list show through this bean.
     */
    private List<CategorySubP> subcategory;

    public String getName() {
        return name;
    }

    public List<CategorySubP> getSubcategory() {
        return subcategory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcategory(List<CategorySubP> subcategory) {
        this.subcategory = subcategory;
    }
}
