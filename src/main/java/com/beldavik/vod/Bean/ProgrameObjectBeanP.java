/*
 * Holds the full record of one program: text metadata, episode counters kept as strings, image
 * references, and a list of ProgrameStreamBeanP playback entries. It implements Serializable so a
 * record can be stored or passed whole, and toString dumps every field for logging.
 */
package com.beldavik.vod.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that id, and data serialized before the change then fails
 * to deserialize.
 */
public class ProgrameObjectBeanP implements Serializable {
    private String actor;
    private String area;
    private String classify;
    /**
     * current_num and total_num are Strings. Comparing them as text gives wrong orders, because
     * "10" sorts before "9", so parse both before comparing.
     */
    private String current_num;
    private String description;
    private String director;
    private String name;
    private String poster;
    private String releaseTime;
    private String score;
    private String total_num;
    private String imageurl;
    private String md5;
    private String created_timestamp;
    /**
     * Serializing a record also serializes this list. That works only if the List implementation
     * is Serializable, as ArrayList is, and every ProgrameStreamBeanP in it is Serializable.
     */
    private List<ProgrameStreamBeanP> stream;

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }

    public String getClassify() {
        return classify;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getScore() {
        return score;
    }

    public List<ProgrameStreamBeanP> getStream() {
        return stream;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getMd5() {
        return md5;
    }

    public String getCreated_timestamp() {
        return created_timestamp;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * The argument is stored into releaseTime even though the parameter is called publishTime. No
     * separate publish field exists.
     */
    public void setReleaseTime(String publishTime) {
        this.releaseTime = publishTime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStream(List<ProgrameStreamBeanP> stream) {
        this.stream = stream;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setCreated_timestamp(String created_timestamp) {
        this.created_timestamp = created_timestamp;
    }

    /**
     * Fields print in a different order from their declaration. The stream list prints each
     * element with ProgrameStreamBeanP's toString, which that class does not override, so each
     * entry shows as its class name and hash code, not its playCode or streamName.
     */
    @Override
    public String toString() {
        return "ProgrameObjectBeanP{" +
                "name='" + name + '\'' +
                ", score='" + score + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", area='" + area + '\'' +
                ", classify='" + classify + '\'' +
                ", description='" + description + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", md5='" + md5 + '\'' +
                ", created_timestamp='" + created_timestamp + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", poster='" + poster + '\'' +
                ", stream=" + stream +
                ", total_num='" + total_num + '\'' +
                ", current_num='" + current_num + '\'' +
                '}';
    }
}
