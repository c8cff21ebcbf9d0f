/*
 * Supplies SharedPref through Dagger's Factory interface. get() delegates to
 * ToolboxModule.providesSharedPref() on each call and throws NullPointerException if it returns
 * null. The static create() wraps a module in a new factory.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.toolbox.SharedPref;

import dagger.internal.Factory;

public final class ToolboxModule_ProvidesSharedPrefFactory implements Factory<SharedPref> {
    private final ToolboxModule module;

    public ToolboxModule_ProvidesSharedPrefFactory(ToolboxModule module) {
        // Checked only when JVM assertions are enabled. Otherwise a null module passes and the
        // error appears in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public SharedPref get() {
        // No result is cached here, so each get() calls the module again.
        SharedPref provided = module.providesSharedPref();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SharedPref> create(ToolboxModule module) {
        return new ToolboxModule_ProvidesSharedPrefFactory(module);
    }
}
