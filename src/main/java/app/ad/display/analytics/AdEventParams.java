package app.ad.display.analytics;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计事件参数：把键值对按顺序放进一个 Map
 */
public final class AdEventParams {

    private AdEventParams() {
    }

    @SafeVarargs
    public static Map<String, Object> of(Pair<String, ?>... pairs) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Pair<String, ?> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }
}
