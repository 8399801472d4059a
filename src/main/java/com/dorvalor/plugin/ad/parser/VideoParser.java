/*
 * Builds the video AdResult from the shared fields plus orientation, which is "portrait" when
 * missing, and muted, which is false when missing or not a boolean.
 */
package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Parses the video ad config.
 */
public final class VideoParser {
    private VideoParser() {
    }

    public static AdResult parse(JSONObject content, AdEntry entry, String adFrom) {
        AdResult result = AdFields.common("video", content, entry, adFrom);
        result.setOrientation(content.optString("orientation", "portrait"));
        result.setMuted(content.optBoolean("muted", false));
        return result;
    }
}
