/*
 * Holds three lists of filter choices (year, area, classify). A toString lets the current
 * selection be logged.
 */
package com.beldavik.vod.Bean;

import java.util.ArrayList;

public class FilterParam {
    /**
     * Each list stays null until it is set. The getters hand back the stored ArrayList itself, so
     * adding to a returned list changes this bean.
     */
    private ArrayList<String> year;
    private ArrayList<String> area;
    private ArrayList<String> classify;

    public ArrayList<String> getArea() {
        return area;
    }

    public ArrayList<String> getClassify() {
        return classify;
    }

    public ArrayList<String> getYear() {
        return year;
    }

    public void setArea(ArrayList<String> area) {
        this.area = area;
    }

    public void setClassify(ArrayList<String> classify) {
        this.classify = classify;
    }

    public void setYear(ArrayList<String> year) {
        this.year = year;
    }

    /**
     * Each list prints through ArrayList.toString: a list holding "a" and "b" prints as [a, b],
     * and an unset list prints as null.
     */
    @Override
    public String toString() {
        return "FilterParam{" +
                "year=" + year +
                ", area=" + area +
                ", classify=" + classify +
                '}';
    }
}
