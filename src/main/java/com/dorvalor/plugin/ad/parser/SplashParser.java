/*
 * Builds the splash AdResult with no entry, so its url is null, and with a timeout that defaults
 * to 5000.
 */
package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Parses the splash ad config.
 */
public final class SplashParser {
    private SplashParser() {
    }

    public static AdResult parse(JSONObject content, String adFrom) {
        AdResult result = AdFields.common("splash", content, null, adFrom);
        result.setTimeout(content.optInt("timeout", 5000));
        return result;
    }
}
