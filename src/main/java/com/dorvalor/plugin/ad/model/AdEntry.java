package com.dorvalor.plugin.ad.model;

/**
 * One ad type's remote entry: its config JSON and its url.
 */
public class AdEntry {
    public String json;
    public String url;

    public AdEntry(String json, String url) {
        this.json = json;
        this.url = url;
    }
}
