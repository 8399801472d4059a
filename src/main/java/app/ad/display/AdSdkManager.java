package app.ad.display;

import android.content.Context;

import com.anythink.core.api.ATSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK管理：attach 时记录额外配置，init 时把应用 id/key 与配置交给广告SDK
 */
public class AdSdkManager {
    private static final String APP_ID = "YOUR_AD_APP_ID";
    private static final String APP_KEY = "YOUR_AD_APP_KEY";
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private final Map<String, Object> settings = new HashMap<>();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called from attachBaseContext; extra settings (may be null) are kept for init.
     */
    public void attach(Context base, Map<String, Object> extra) {
        if (extra != null) settings.putAll(extra);
    }

    public void init(Context context, Map<String, Object> extra) {
        if (extra != null) settings.putAll(extra);
        ATSDK.init(context, APP_ID, APP_KEY, settings);
    }
}
