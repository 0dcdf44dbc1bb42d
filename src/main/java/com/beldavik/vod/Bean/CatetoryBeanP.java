/*
 * Holds the top-level result of a category query: paging counters, an address string, and the list
 * of CategoryObjectsP that begins the tree (CatetoryBeanP, then CategoryObjectsP, then
 * CategorySubP, then CategoryTowSubP). It is a passive holder with no logic.
 */
package com.beldavik.vod.Bean;

import java.util.List;

public class CatetoryBeanP {
    private String addr;
    /**
     * The counters are stored as Strings, not numbers, so callers must parse them. For example,
     * Integer.parseInt("3") gives 3, a null value must be checked first, and a non-numeric value
     * throws NumberFormatException.
     */
    private String num_results;
    /**
     * The getter returns this same list object and does not copy it, so changes made through it
     * change the bean.
     */
    private List<CategoryObjectsP> objects;
    private String page;
    private String total_pages;

    public String getAddr() {
        return addr;
    }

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

    public void setAddr(String addr) {
        this.addr = addr;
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
}
