package com.beldavik.all.home.bean;

/**
 * One banner item of a PosterView: the image path (relative to the image server), its title and
 * the item's view type.
 */
public class DataBean {
    public String imageUrl;
    public String title;
    public int viewType;

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
