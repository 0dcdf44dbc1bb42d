/*
 * Holds one page of playback programmes: the list of PlayBackObj entries plus the result count,
 * the current page and the page total, with all three kept as strings. Unlike CategoryBean it
 * carries no annotations, only getters and setters.
 */
package com.beldavik.brasiltv.model.bean;

import java.util.List;

public class PlayBackPrograme {
    /**
     * 节目列表大小
     */
    private String num_results;
    /**
     * 节目列表
     */
    private List<PlayBackObj> objects;
    /**
     * 第几页
     */
    private String page;
    /**
     * 最大页数
     */
    private String total_pages;

    public String getNum_results() {
        return num_results;
    }

    /**
     * Returns the stored list itself, which is null until setObjects is called.
     */
    public List<PlayBackObj> getObjects() {
        return objects;
    }

    public String getPage() {
        return page;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setNum_results(String num_results) {
        this.num_results = num_results;
    }

    public void setObjects(List<PlayBackObj> objects) {
        this.objects = objects;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    @Override
    public String toString() {
        return "PlayBackPrograme{" +
                "num_results='" + num_results + '\'' +
                ", objects=" + objects +
                ", page='" + page + '\'' +
                ", total_pages='" + total_pages + '\'' +
                '}';
    }
}
