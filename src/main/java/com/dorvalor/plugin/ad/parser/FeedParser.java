/*
 * Builds the feed's AdResult from the shared fields plus count, which becomes 1 when the JSON
 * lacks it or holds no number.
 */
package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Parses the feed ad config.
 */
public final class FeedParser {
    private FeedParser() {
    }

    public static AdResult parse(JSONObject content, AdEntry entry, String adFrom) {
        AdResult result = AdFields.common("feed", content, entry, adFrom);
        result.setCount(content.optInt("count", 1));
        return result;
    }
}
