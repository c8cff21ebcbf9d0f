/*
 * Supplies three toolbox singletons: a SharedPref, a CustomProgressDialog, and a CustomChromeTab.
 * Each is created once per component on first request.
 */
package com.ralbero.causelist.module;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ToolboxModule {

    @Provides
    @Singleton
    public SharedPref providesSharedPref()
    {
        return new SharedPref();
    }

    @Provides
    @Singleton
    public CustomProgressDialog providesCustomProgressdialog()
    {
        // The dialog is built on the application instance from AppController, not on an Activity,
        // so one dialog object can outlive any single screen.
        return new CustomProgressDialog(AppController.getInstance());
    }

    @Provides
    @Singleton
    public CustomChromeTab providesCustomChromeTab()
    {
        return new CustomChromeTab();
    }

}
