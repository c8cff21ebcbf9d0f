/*
 * Supplies CustomChromeTab through Dagger's Factory interface. get() asks
 * ToolboxModule.providesCustomChromeTab() each time and throws NullPointerException on a null
 * result. The static create() builds a factory around a given module.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.view.CustomChromeTab;

import dagger.internal.Factory;

public final class ToolboxModule_ProvidesCustomChromeTabFactory implements Factory<CustomChromeTab> {
    private final ToolboxModule module;

    public ToolboxModule_ProvidesCustomChromeTabFactory(ToolboxModule module) {
        // Checked only when JVM assertions are enabled. Otherwise a null module is stored and
        // get() fails with NullPointerException.
        assert module != null;
        this.module = module;
    }

    @Override
    public CustomChromeTab get() {
        // Called afresh on each get(); any reuse of one instance has to come from the module
        // method.
        CustomChromeTab provided = module.providesCustomChromeTab();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<CustomChromeTab> create(ToolboxModule module) {
        return new ToolboxModule_ProvidesCustomChromeTabFactory(module);
    }
}
