/*
 * Gathers the data for the vod home screen into one Serializable object: a map of server
 * addresses, recommendation and special rows as string maps, category rows whose values can be any
 * object, and a list of program records. It is only filled and read through getters and setters.
 */
package com.beldavik.vod.VodData;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Java serialization walks every field. Writing an instance fails with NotSerializableException if
 * any of these maps, lists or their values, including the Object values in categoryList, is not
 * Serializable.
 */
public class VodHomeData implements Serializable {
    private Map<String,String> serverIps;
    private ArrayList<Map<String,String>> recommendList;
    /**
     * Values are typed Object, so readers must cast each one to what they expect. A wrong cast
     * throws ClassCastException when the value is read.
     */
    private List<Map<String, Object>> categoryList;
    private List<Map<String,String>> speicalList;
    private List<ProgrameObjectBeanP> programeObj;

    public List<Map<String, Object>> getCategoryList() {
        return categoryList;
    }

    public List<ProgrameObjectBeanP> getProgrameObj() {
        return programeObj;
    }

    /**
     * Unlike the other lists this one is typed ArrayList in both the getter and the setter, so a
     * caller holding only a List must wrap it in new ArrayList<>(list) before setting it.
     */
    public ArrayList<Map<String, String>> getRecommendList() {
        return recommendList;
    }

    public Map<String, String> getServerIps() {
        return serverIps;
    }

    public List<Map<String, String>> getSpeicalList() {
        return speicalList;
    }

    public void setCategoryList(List<Map<String, Object>> categoryList) {
        this.categoryList = categoryList;
    }

    public void setProgrameObj(List<ProgrameObjectBeanP> programeObj) {
        this.programeObj = programeObj;
    }

    public void setRecommendList(ArrayList<Map<String, String>> recommendList) {
        this.recommendList = recommendList;
    }

    public void setServerIps(Map<String, String> serverIps) {
        this.serverIps = serverIps;
    }

    public void setSpeicalList(List<Map<String, String>> speicalList) {
        this.speicalList = speicalList;
    }

}
