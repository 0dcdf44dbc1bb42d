package com.beldavik.vod.Bean;

/**
 * Reply envelope of the VOD and update APIs: {"data":"<encoded payload>"}. The payload is decoded
 * by the caller; data stays null when the key is missing.
 */
public class AppResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
