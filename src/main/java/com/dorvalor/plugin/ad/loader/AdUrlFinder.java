/*
 * Returns the first non-empty key whose entry's url starts with "http", or an empty string. adData
 * must be non-null. With several matches, the key returned follows ConcurrentHashMap's unspecified
 * iteration order.
 */
package com.dorvalor.plugin.ad.loader;

import android.text.TextUtils;

import lib.config.remote.model.AdData;

import com.dorvalor.plugin.ad.model.AdEntry;

import java.util.concurrent.ConcurrentHashMap;

// 查找 url 的工具
public final class AdUrlFinder {
    /**
     * 遍历实体，寻找链接以 http 开头的 key，找不到时返回空字符串
     */
    public static String findUrlKey(final AdData adData) {
        final ConcurrentHashMap<String, AdEntry> entries = adData.getEntries();

        if (entries != null) {
            for (String k : entries.keySet()) {
                if (!TextUtils.isEmpty(k)) {
                    final AdEntry e = entries.get(k);
                    if (e != null && !TextUtils.isEmpty(e.url) && e.url.startsWith("http")) {
                        return k;
                    }
                }
            }
        }
        return "";
    }
}
