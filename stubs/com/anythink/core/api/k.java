// Stand-in for the ad SDK's mediation request info (com.anythink, not served; an ad service): the
// network settings a splash request carries, with the ad source id that serves it.
package com.anythink.core.api;

public abstract class k {
    private String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }
}
