/*
 * Builds the reward AdResult from the shared fields plus reward_amount, which is 1 when missing or
 * not numeric, and reward_name, which is the empty string when missing.
 */
package com.dorvalor.plugin.ad.parser;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import org.json.JSONObject;

/**
 * Parses the reward ad config.
 */
public final class RewardParser {
    private RewardParser() {
    }

    public static AdResult parse(JSONObject content, AdEntry entry, String adFrom) {
        AdResult result = AdFields.common("reward", content, entry, adFrom);
        result.setRewardAmount(content.optInt("reward_amount", 1));
        result.setRewardName(content.optString("reward_name"));
        return result;
    }
}
