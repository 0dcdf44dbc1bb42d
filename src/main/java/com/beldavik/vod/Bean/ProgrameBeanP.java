/*
 * Holds one page of program results: paging counters kept as strings, a list of address strings,
 * and the list of ProgrameObjectBeanP records.
 */
package com.beldavik.vod.Bean;

import java.util.List;

public class ProgrameBeanP {
    /**
     * These counters are Strings, so arithmetic on them needs parsing first, for example
     * Integer.parseInt(page) + 1 to get the next page. A null or non-numeric value makes that call
     * throw.
     */
    private String num_results;
    private String page;
    private String total_pages;
    /**
     * Nothing here links ips to objects. Each list is independent and is null until it is set.
     */
    private List<String> ips;
    private List<ProgrameObjectBeanP> objects;

    public List<String> getIps() {
        return ips;
    }

    public String getNum_results() {
        return num_results;
    }

    public List<ProgrameObjectBeanP> getObjects() {
        return objects;
    }

    public String getPage() {
        return page;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setNum_results(String num_results) {
        this.num_results = num_results;
    }

    public void setObjects(List<ProgrameObjectBeanP> objects) {
        this.objects = objects;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

}
