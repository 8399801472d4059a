// Stand-in for the ad SDK's ad info (com.anythink, not served; an ad service): the ad source that
// filled the ad, its currency (a()) and eCPM (b()).
package com.anythink.core.api;

public class b_2 {
    private final String adSourceId;
    private final String currency;
    private final double ecpm;

    public b_2(String adSourceId, String currency, double ecpm) {
        this.adSourceId = adSourceId;
        this.currency = currency;
        this.ecpm = ecpm;
    }

    public String a() {
        return currency;
    }

    public double b() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "AdInfo{adSourceId=" + adSourceId + ", currency=" + currency + ", ecpm=" + ecpm + "}";
    }
}
