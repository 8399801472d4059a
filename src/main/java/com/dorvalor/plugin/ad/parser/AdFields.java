package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Reads the fields every ad type shares; the url comes from the entry where one is given.
 */
final class AdFields {
    private AdFields() {
    }

    static AdResult common(String type, JSONObject content, AdEntry entry, String adFrom) {
        return new AdResult(type, content.optString("app_id"), content.optString("unit_id"),
                content.optString("platform"), entry != null ? entry.url : null, adFrom);
    }
}
