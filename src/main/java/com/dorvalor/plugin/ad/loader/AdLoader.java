/*
 * Parses the configuration for one ad type out of an AdData and hands the resulting AdResult to a
 * callback. Work runs on TaskExecutor, so the callback fires on that executor's thread. A null
 * AdData is the exception: it is answered at once on the caller's thread. The callback receives
 * null whenever the entry map, the entry or its JSON is missing, the type string matches no
 * parser, or parsing throws.
 */
package com.dorvalor.plugin.ad.loader;

import android.text.TextUtils;

import lib.config.remote.model.AdData;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;
import com.dorvalor.plugin.ad.parser.BannerParser;
import com.dorvalor.plugin.ad.parser.FeedParser;
import com.dorvalor.plugin.ad.parser.InterstitialParser;
import com.dorvalor.plugin.ad.parser.RewardParser;
import com.dorvalor.plugin.ad.parser.SplashParser;
import com.dorvalor.plugin.ad.parser.VideoParser;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdLoader {


    /**
     * 在任务执行器中解析指定类型的广告配置，结果通过回调返回
     */
    public static void load(final AdData adData, final String adType, final String adFrom, final AdCallback callback) {
        if (adData == null) {
            callback.onResult(null);
            return;
        }

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public final void run() {
                AdResult adResult = null;
                try {
                    final ConcurrentHashMap<String, AdEntry> entries = adData.getEntries();
                    if (entries == null) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }

                    // A missing entry leaves json empty, which ends in a null result below.
                    final AdEntry adEntry = entries.get(adType);
                    String json = "";
                    if (adEntry != null) {
                        json = adEntry.json;
                    }

                    if (TextUtils.isEmpty(json)) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }

                    final JSONObject content = new JSONObject(json);
                    // The type string picks the parser; only the splash parser is not given the
                    // AdEntry, and any other string leaves adResult null.
                    switch (adType) {
                        case "2":
                            adResult = SplashParser.parse(content, adFrom);
                            break;
                        case "6":
                            adResult = BannerParser.parse(content, adEntry, adFrom);
                            break;
                        case "8":
                            adResult = InterstitialParser.parse(content, adEntry, adFrom);
                            break;
                        case "15":
                            adResult = FeedParser.parse(content, adEntry, adFrom);
                            break;
                        case "28":
                            adResult = RewardParser.parse(content, adEntry, adFrom);
                            break;
                        case "29":
                            adResult = VideoParser.parse(content, adEntry, adFrom);
                            break;
                        default:

                            break;
                    }
                } catch (Throwable th) {
                }

                // Reached after a parse, an unmatched type or a caught throwable; in the last two
                // cases adResult is still null.
                if (callback != null) {
                    callback.onResult(adResult);
                }
            }

        });
    }

    // 回调接口
    public interface AdCallback {
    	/**
    	 * 完成回调
    	 */
        void onResult(AdResult result);
    }
}
