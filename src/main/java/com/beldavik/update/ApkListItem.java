/*
 * Holds the details of one installable package, with plain getters and setters and a toString for
 * logging. Every field is a nullable object type, so any value that was never set reads back as
 * null.
 */
package com.beldavik.update;

public class ApkListItem{
    private String apkUrl;
    private String upgradeInfo;
    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when never set. A
     * caller that unboxes it, as in if (item.getForceUpgrade()), gets a NullPointerException in
     * the null case.
     */
    private Boolean forceUpgrade;
    private String appName;
    private String packageName;
    private String version;
    /**
     * This is a boxed Integer and stays null until it is set, so comparing it numerically needs a
     * null check first.
     */
    private Integer versionCode;

    public String getApkUrl(){
        return this.apkUrl;
    }
    public String getAppName(){
        return this.appName;
    }
    public Boolean getForceUpgrade(){
        return this.forceUpgrade;
    }
    public String getPackageName(){
        return this.packageName;
    }
    public String getUpgradeInfo(){
        return this.upgradeInfo;
    }
    public String getVersion(){
        return this.version;
    }
    public Integer getVersionCode(){
        return this.versionCode;
    }
    public void setApkUrl(String apkUrl){
        this.apkUrl = apkUrl;
    }
    public void setAppName(String appName){
        this.appName = appName;
    }
    public void setForceUpgrade(Boolean forceUpgrade){
        this.forceUpgrade = forceUpgrade;
    }
    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
    public void setUpgradeInfo(String upgradeInfo){
        this.upgradeInfo = upgradeInfo;
    }
    public void setVersion(String version){
        this.version = version;
    }
    public void setVersionCode(Integer versionCode){
        this.versionCode = versionCode;
    }

    /**
     * String fields print inside single quotes and the two boxed fields print bare. A field that
     * was never set prints as null, so an item with only appName set to "X" prints appName='X' and
     * null everywhere else.
     */
    @Override
    public String toString() {
        return "ApkListItem{" +
                "apkUrl='" + apkUrl + '\'' +
                ", upgradeInfo='" + upgradeInfo + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
