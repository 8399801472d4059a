package app.ad.display.util;

import android.content.Context;

import app.ad.display.slot.AdSlot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位配置：读取 assets 中的 ad_slot_config.json（只解析一次并缓存），按 slot id 查找广告位
 */
public final class AdSlotManager {
    private static final String CONFIG_FILE = "ad_slot_config.json";

    private static String configJson;
    private static Map<String, AdSlot> slots;

    private AdSlotManager() {
    }

    /**
     * @return the slot configured under slotId, or null for a null or unknown id
     */
    public static synchronized AdSlot getSlot(Context context, String slotId) {
        if (slotId == null) return null;
        if (slots == null) {
            Map<String, AdSlot> parsed = new HashMap<>();
            try {
                JSONArray array = new JSONObject(getConfigJson(context)).getJSONArray("slots");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    AdSlot slot = new AdSlot(item.getString("slot_id"),
                            item.getString("placement_id"), item.getInt("ad_type"));
                    parsed.put(slot.getSlotId(), slot);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(CONFIG_FILE + " is not valid", e);
            }
            slots = parsed;
        }
        return slots.get(slotId);
    }

    /**
     * @return the whole text of the slot config file
     */
    public static synchronized String getConfigJson(Context context) {
        if (configJson == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                configJson = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(CONFIG_FILE + " cannot be read", e);
            }
        }
        return configJson;
    }
}
