package com.brirelio.idiom.network.api;

import com.brirelio.idiom.network.entity.RespWaterfall;

import retrofit2.http.GET;

public interface WaterfallService {
    /**
     * 广告瀑布流
     */
    @GET("v1.ad/waterfall")
    io.reactivex.Observable<RespWaterfall> getWaterfall();


}
