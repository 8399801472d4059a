/*
 * Wraps MMKV's default instance as a singleton with typed get and put methods for strings, ints,
 * booleans and Parcelables. init must initialize MMKV and create the instance before getInstance
 * is used, because the private constructor asks MMKV for its default instance.
 */
package com.brirelio.idiom.utils;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store over MMKV's default instance. init runs in GameApplication before any
 * read or write.
 */
public class MMKVUtil {

    private static MMKVUtil instance;

    private final MMKV mmkv;

    private MMKVUtil() {
        mmkv = MMKV.defaultMMKV();
    }

    public static void init(Context context) {
        MMKV.initialize(context);
        instance = new MMKVUtil();
    }

    public static synchronized MMKVUtil getInstance() {
        // Creates the instance lazily if init has not set it, but this still needs MMKV to be
        // initialized first, or defaultMMKV throws.
        if (instance == null) {
            instance = new MMKVUtil();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        // tClass must be the stored object's own type, because MMKV uses it to find the Parcelable
        // creator.
        return mmkv.decodeParcelable(key, tClass);
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }
}
