/*
 * Maps a JSON object with an image URL and a media type string through Jackson, skipping any other
 * keys; a value stays null when its key is absent.
 */
package com.beldavik.brasiltv.model.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryWebMedia {
    @JsonProperty("imageurl")
    private String imageurl;
    @JsonProperty("media_type")
    private String media_type;

    public String getImageurl() {
        return imageurl;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    /**
     * Each value is printed inside quotes, so an absent key shows up as 'null'.
     */
    @Override
    public String toString() {
        return "CategoryWebMedia{" +
                "imageurl='" + imageurl + '\'' +
                ", media_type='" + media_type + '\'' +
                '}';
    }
}
