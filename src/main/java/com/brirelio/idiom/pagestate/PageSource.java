package com.brirelio.idiom.pagestate;

/**
 * 该类用于存储页面来源状态
 */
public class PageSource {
    /**
     * 页面来源标识
     */
    public static String source = "";
}
