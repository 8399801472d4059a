/*
 * Builds the banner's AdResult from the shared fields plus refresh_seconds, which is 30 when the
 * JSON lacks that key or holds no number.
 */
package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Parses the banner ad config.
 */
public final class BannerParser {
    private BannerParser() {
    }

    public static AdResult parse(JSONObject content, AdEntry entry, String adFrom) {
        AdResult result = AdFields.common("banner", content, entry, adFrom);
        result.setRefreshSeconds(content.optInt("refresh_seconds", 30));
        return result;
    }
}
