/*
 * Supplies the AppController for dependency injection through Dagger's Factory interface. get()
 * calls AppModule.providesApplication() on every request and rejects a null result with a
 * NullPointerException, so injected code never receives null. The static create() wraps a module
 * in a new factory.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.base.AppController;

import dagger.internal.Factory;

public final class AppModule_ProvidesApplicationFactory implements Factory<AppController> {
    private final AppModule module;

    public AppModule_ProvidesApplicationFactory(AppModule module) {
        // The assert runs only when JVM assertions are enabled. Without them a null module is
        // stored, and the failure surfaces later as a NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public AppController get() {
        // Nothing is cached here, so whether callers share one instance depends entirely on the
        // module method.
        AppController provided = module.providesApplication();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<AppController> create(AppModule module) {
        return new AppModule_ProvidesApplicationFactory(module);
    }
}
