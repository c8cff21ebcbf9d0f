/*
 * Builds the API service. providesRetrofitService makes one RetrofitRequest, and
 * providesApiService uses its Gson-converting Retrofit to create the RequestInterface
 * implementation. Both are held as singletons per component.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.server.RetrofitRequest;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class RequestModule {

    @Provides
    @Singleton
    public RequestInterface providesApiService(RetrofitRequest retrofitReq) {

        Retrofit retrofitRequest = retrofitReq.RetrofitRequest();

        return retrofitRequest.create(RequestInterface.class);
    }

    @Provides
    @Singleton
    public RetrofitRequest providesRetrofitService() {

        return new RetrofitRequest();
    }
}
