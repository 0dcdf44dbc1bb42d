/*
 * Holds one page of a category listing as Jackson reads it from JSON: the result count, the page
 * number, the page total and the objects on that page. Each field is bound to its snake_case key
 * through @JsonProperty.
 */
package com.beldavik.brasiltv.model.bean;

import com.beldavik.vod.Bean.CategoryObjectsP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are dropped rather than failing the whole parse, so extra fields sent by the
 * server do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryBean {
    /**
     * Counts and page numbers are kept as strings exactly as sent; callers parse them when they
     * need numbers.
     */
    @JsonProperty("num_results")
    private String num_results;
    @JsonProperty("objects")
    private List<CategoryObjectsP> objects;
    @JsonProperty("page")
    private String page;
    @JsonProperty("total_pages")
    private String total_pages;

    public String getNum_results() {
        return num_results;
    }

    public List<CategoryObjectsP> getObjects() {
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

    public void setObjects(List<CategoryObjectsP> objects) {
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
        return "CategoryBean{" +
                "num_results='" + num_results + '\'' +
                ", objects=" + objects +
                ", page='" + page + '\'' +
                ", total_pages='" + total_pages + '\'' +
                '}';
    }
}
