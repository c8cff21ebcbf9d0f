/*
 * Dagger factory for RequestInterface. Each get call takes a RetrofitRequest from its provider and
 * passes it to RequestModule.providesApiService, so the factory itself keeps no instance between
 * calls.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.server.RetrofitRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestModule_ProvidesApiServiceFactory implements Factory<RequestInterface> {
    private final RequestModule module;

    private final Provider<RetrofitRequest> retrofitReqProvider;

    public RequestModule_ProvidesApiServiceFactory(RequestModule module, Provider<RetrofitRequest> retrofitReqProvider) {
        // These asserts check the arguments only when Java assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert retrofitReqProvider != null;
        this.retrofitReqProvider = retrofitReqProvider;
    }

    @Override
    public RequestInterface get() {
        RequestInterface provided = module.providesApiService(retrofitReqProvider.get());
        // A null from the provider method is refused, because that binding is not declared
        // @Nullable, so callers can rely on a non-null service.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RequestInterface> create(RequestModule module, Provider<RetrofitRequest> retrofitReqProvider) {
        return new RequestModule_ProvidesApiServiceFactory(module, retrofitReqProvider);
    }
}
