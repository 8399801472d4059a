// Stand-in for the ad SDK's Pangle request info (com.anythink, not served; an ad service): the
// network's app id and slot id for a splash request.
package com.anythink.network.toutiao;

import com.anythink.core.api.k;

public class TTATRequestInfo extends k {
    private final String appId;
    private final String slotId;
    private final boolean personalized;

    public TTATRequestInfo(String appId, String slotId, boolean personalized) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalized = personalized;
    }

    @Override
    public String toString() {
        return "TTATRequestInfo{appId=" + appId + ", slotId=" + slotId + ", personalized=" + personalized
                + ", adSourceId=" + getAdSourceId() + "}";
    }
}
