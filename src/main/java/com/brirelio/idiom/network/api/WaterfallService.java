/*
 * Declares the single ad waterfall GET, called through WaterfallApiClient with its base URL and
 * headers.
 */
package com.brirelio.idiom.network.api;

import com.brirelio.idiom.network.entity.RespWaterfall;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface WaterfallService {
    /**
     * 广告瀑布流
     */
    @GET("v1.ad/waterfall")
    Observable<RespWaterfall> getWaterfall();


}
