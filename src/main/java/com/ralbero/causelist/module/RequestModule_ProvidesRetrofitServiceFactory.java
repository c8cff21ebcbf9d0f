/*
 * Supplies the RetrofitRequest service through Dagger's Factory interface. Each get() calls
 * RequestModule.providesRetrofitService() and turns a null result into a NullPointerException, so
 * callers never receive null. The static create() wraps a module in a new factory.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.server.RetrofitRequest;

import dagger.internal.Factory;

public final class RequestModule_ProvidesRetrofitServiceFactory implements Factory<RetrofitRequest> {
    private final RequestModule module;

    public RequestModule_ProvidesRetrofitServiceFactory(RequestModule module) {
        // Checked only when JVM assertions are enabled. Otherwise a null module is kept and get()
        // throws NullPointerException on first use.
        assert module != null;
        this.module = module;
    }

    @Override
    public RetrofitRequest get() {
        // Called on every get(); this factory keeps no copy of the result.
        RetrofitRequest provided = module.providesRetrofitService();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RetrofitRequest> create(RequestModule module) {
        return new RequestModule_ProvidesRetrofitServiceFactory(module);
    }
}
