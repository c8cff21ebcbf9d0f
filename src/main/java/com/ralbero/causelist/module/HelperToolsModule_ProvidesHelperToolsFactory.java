/*
 * Supplies HelperTools through Dagger's Factory interface. get() delegates to
 * HelperToolsModule.providesHelperTools() on each call and throws NullPointerException if that
 * returns null. The static create() builds a factory around a given module.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.toolbox.HelperTools;

import dagger.internal.Factory;

public final class HelperToolsModule_ProvidesHelperToolsFactory implements Factory<HelperTools> {
    private final HelperToolsModule module;

    public HelperToolsModule_ProvidesHelperToolsFactory(HelperToolsModule module) {
        // Checked only when JVM assertions are enabled. Otherwise a null module passes and get()
        // fails instead with NullPointerException.
        assert module != null;
        this.module = module;
    }

    @Override
    public HelperTools get() {
        // No result is cached, so sharing depends on providesHelperTools itself.
        HelperTools provided = module.providesHelperTools();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<HelperTools> create(HelperToolsModule module) {
        return new HelperToolsModule_ProvidesHelperToolsFactory(module);
    }
}
