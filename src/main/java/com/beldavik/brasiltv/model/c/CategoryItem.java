/*
 * Jackson data holder for one category: a name and its list of subcategory strings, read from the
 * JSON keys "name" and "subcategory" and kept Serializable. The accessors store and return the
 * list reference as it is, without copying.
 */
package com.beldavik.brasiltv.model.c;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CategoryItem implements Serializable{
    @JsonProperty("name")
    private String name;
    @JsonProperty("subcategory")
    private List<String> subcategory;


    public String getName() {
        return name;
    }

    public List<String> getSubcategory() {
        return subcategory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcategory(List<String> subcategory) {
        this.subcategory = subcategory;
    }

    @Override
    public String toString() {
        return "CategoryItem{" +
                "name='" + name + '\'' +
                ", subcategory=" + subcategory +
                '}';
    }
}
