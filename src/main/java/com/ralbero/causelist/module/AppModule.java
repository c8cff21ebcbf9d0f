/*
 * Supplies the app-wide AppController, taken from its static getInstance, to the injection graph
 * as a singleton.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.base.AppController;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    /***
     *
     * @return Application Context
     */
    @Provides
    @Singleton
    public AppController providesApplication() {
        return AppController.getInstance();
    }
}
