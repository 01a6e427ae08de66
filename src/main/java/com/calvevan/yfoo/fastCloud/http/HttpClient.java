/*
 * Builds the shared network stack once, at class load: an OkHttp client carrying
 * HeaderInterceptor, then a Retrofit instance with RxJava3 and Gson on that client. getApi creates
 * the Api implementation the first time it is called and hands out that same instance afterwards.
 */
package com.calvevan.yfoo.fastCloud.http;

import com.google.gson.Gson;
import com.nmmedit.protect.NativeUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    public static OkHttpClient client;
    public static Retrofit retrofit;
    public static Api api;

    static {
        NativeUtil.classesInit0(340);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A single interceptor instance means every request shares its dialog state.
        builder.addInterceptor(new HeaderInterceptor());

        // two 30-second timeouts set directly on the builder
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        client = builder.build();

        // The base URL comes from the "fastCloud.api" system property when it is set, and the
        // default is used otherwise. Retrofit resolves each Api path against it.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl(System.getProperty("fastCloud.api", "http://api-host.example"))
                .client(client)
                .build();
    }

    /**
     * synchronized stops two threads from each creating a proxy on the first call. After that the
     * cached api is returned.
     */
    public static synchronized Api getApi() {
        if (api == null) api = retrofit.create(Api.class);
        return api;
    }
}
