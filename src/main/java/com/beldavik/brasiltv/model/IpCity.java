package com.beldavik.brasiltv.model;

/**
 * The geo look-up reply of ip-api.com/json: country, isp, org, query (the public IP) and city.
 * A field stays null when its key is missing.
 */
public class IpCity {
    private String city;
    private String country;
    private String isp;
    private String org;
    private String query;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getIsp() {
        return isp;
    }

    public String getOrg() {
        return org;
    }

    public String getQuery() {
        return query;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
