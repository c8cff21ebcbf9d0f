/*
 * Builds Retrofit instances for the server. Both RetrofitRequest overloads share one OkHttpClient
 * field, with a 30 s read timeout, a 20 s connect timeout, retry on connection failure and
 * logging, and both aim at ServerRequestApi.CAUSE_LIST_URL. sendRetrofitRequest instead targets
 * any base URL the caller gives, through its own short-timeout client.
 */
package com.ralbero.causelist.server;

import com.ralbero.causelist.toolbox.LoggingInterceptor;
import com.ralbero.causelist.toolbox.ServerRequestApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRequest {

    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new LoggingInterceptor())
            .build();

    /**
     * Each call builds a new Retrofit with a Gson converter on top of the shared client, so JSON
     * bodies map onto model classes.
     */
    public Retrofit RetrofitRequest()
    {

        Retrofit retrofit     = new Retrofit.Builder()
                .baseUrl(ServerRequestApi.CAUSE_LIST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit;
    }

    /**
     * No converter is added here, so service interfaces built from this Retrofit can only use
     * types that Retrofit handles natively, such as ResponseBody.
     */
    public Retrofit RetrofitRequest(boolean raw)
    {
        Retrofit retrofit     = new Retrofit.Builder()
                .baseUrl(ServerRequestApi.CAUSE_LIST_URL)
                .client(okHttpClient)
                .build();

        return retrofit;
    }

    public Retrofit sendRetrofitRequest(String URL)
    {
        // This local client shadows the field and is rebuilt on every call, with 5 s read and
        // connect timeouts. Its interceptor forwards each request unchanged.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request());
                    }
                })
                .build();

        // Retrofit throws IllegalArgumentException when the base URL's path does not end in a
        // slash, so the URL argument must meet that rule.
        Retrofit retrofit     = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit;
    }
}
