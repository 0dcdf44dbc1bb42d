package com.beldavik.vod.Bean;

/**
 * Third level of the category tree: only a name, e.g. {"name":"Comédia"}.
 */
public class CategoryTowSubP {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
