package com.beldavik.brasiltv.model.c;

import java.io.Serializable;
import java.util.List;

/**
 * Live channel categories, {"category":[{"name":"ChannelList","subcategory":["<sid>",…]},…]}.
 * Parsed by both Gson and fastjson, and passed whole to HomeActivity as an Intent extra, hence
 * Serializable. category stays null when the key is missing.
 */
public class CategoryCh implements Serializable {
    private List<CategoryItem> category;

    public List<CategoryItem> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryItem> category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "CategoryCh{" +
                "category=" + category +
                '}';
    }
}
