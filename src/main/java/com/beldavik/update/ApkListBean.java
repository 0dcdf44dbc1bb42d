/*
 * Wraps a list of ApkListItem entries in a plain mutable bean that has one getter and one setter.
 */
package com.beldavik.update;

import java.util.List;

public class ApkListBean{
    private List<ApkListItem> apkList;
    public List<ApkListItem> getApkList(){return this.apkList;}
    public void setApkList(List<ApkListItem> apkList){this.apkList = apkList;}
    }
