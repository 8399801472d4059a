/*
 * Holds one ad type's parsed config. The type, app and unit ids, platform, url and source are
 * fixed in the constructor, and each parser sets its own type's values afterwards. A field that
 * its type's parser does not set keeps its Java default of 0, null or false.
 */
package com.dorvalor.plugin.ad.model;

/**
 * The parsed ad config of one type: the common fields and the few of its own type.
 */
public class AdResult {
    private final String type;
    private final String appId;
    private final String unitId;
    private final String platform;
    /**
     * Null for splash, which is parsed without an entry.
     */
    private final String url;
    private final String adFrom;
    /**
     * Splash only; the parser uses 5000 when the JSON lacks it.
     */
    private int timeout;
    /**
     * Banner only; 30 when the JSON lacks it.
     */
    private int refreshSeconds;
    /**
     * Feed and interstitial; both default to 1.
     */
    private int count;
    /**
     * rewardAmount and rewardName are reward only; the amount defaults to 1 and the name to the
     * empty string.
     */
    private int rewardAmount;
    private String rewardName;
    /**
     * orientation and muted are video only, defaulting to portrait and false.
     */
    private String orientation;
    private boolean muted;

    public AdResult(String type, String appId, String unitId, String platform, String url, String adFrom) {
        this.type = type;
        this.appId = appId;
        this.unitId = unitId;
        this.platform = platform;
        this.url = url;
        this.adFrom = adFrom;
    }

    public String getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRefreshSeconds() {
        return refreshSeconds;
    }

    public void setRefreshSeconds(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
