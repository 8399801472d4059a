package app.ad.display.slot;

/**
 * 广告位：slot id、广告平台的 placement id 与广告类型（0 开屏，1 插屏，2 banner，3 激励视频，4 原生）
 */
public class AdSlot {
    private final String slotId;
    private final String placementId;
    private final int adType;

    public AdSlot(String slotId, String placementId, int adType) {
        this.slotId = slotId;
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }
}
