/*
 * A Serializable wrapper around one ArrayList of LeftSubCategory.
 */
package com.beldavik.vod.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes the list's elements too. Serializing a non-null element whose class
 * does not implement Serializable throws NotSerializableException.
 */
public class LeftSubList implements Serializable{
    private ArrayList<LeftSubCategory> subList;

    public ArrayList<LeftSubCategory> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<LeftSubCategory> subList) {
        this.subList = subList;
    }
}
