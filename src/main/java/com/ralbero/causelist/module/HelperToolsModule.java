/*
 * Provides the shared HelperTools from its static getInstance, scoped as a singleton.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.toolbox.HelperTools;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class HelperToolsModule {

    @Provides
    @Singleton
    public HelperTools providesHelperTools()
    {
        return HelperTools.getInstance();
    }
}
