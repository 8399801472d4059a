/*
 * Builds one process-wide Retrofit client for the idiom API, created by the holder class on the
 * first getInstance call. Every request passes an application logging interceptor, then a network
 * interceptor that sets the JSON content type and adds the stored token and a close-connection
 * header. Bodies go through a Gson converter, and calls come back as RxJava2 observables.
 */
package com.brirelio.idiom.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brirelio.idiom.config.ApiConfig;
import com.brirelio.idiom.utils.MMKVUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import app.ad.display.util.AdLog;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IdiomApiClient {

    // 单例实现的代码片段
    private IdiomApiClient() {

        //添加自定义拦截器
        Interceptor headerInterceptor = chain -> {
            AdLog.info("Authorization:***");

            // The token is read on every request, so a token saved after login applies without
            // rebuilding the client. With none stored, an empty Authorization value is sent.
            // header replaces any existing content-type, while addHeader appends.
            Request oldRequest = chain.request();

            // 添加新的请求头
            Request newRequest = oldRequest.newBuilder()
                    .header("content-type", "application/json;charset=utf-8")
                    .addHeader("Authorization", MMKVUtil.getInstance().getString(ApiConfig.tokenKey, "")) // 携带token
                    .addHeader("Connection", "close")
                    .build();
            return chain.proceed(newRequest);
        };

        // 初始化Retrofit对象
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 设置日志级别
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run before network ones, so the BODY log shows the request
        // without the headers added above. Connection failures are not retried, and each timeout
        // is 36 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(36, TimeUnit.SECONDS)
                .readTimeout(36, TimeUnit.SECONDS)
                .writeTimeout(36, TimeUnit.SECONDS)
                .addNetworkInterceptor(headerInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Z expects a numeric offset such as +0800 in dates; serializeNulls writes null fields as
        // JSON null instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        idiomService = retrofit.create(IdiomService.class);
    }

    public static IdiomApiClient getInstance() {
        return IdiomApiClient.Holder.instance;
    }

    private static class Holder {
        private static final IdiomApiClient instance = new IdiomApiClient();
    }

    public Retrofit retrofit;
    public IdiomService idiomService;
    public static final String baseUrl = ApiConfig.idiomBaseUrl;
}
