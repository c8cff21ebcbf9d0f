/*
 * Declares the Dagger graph for the three bare-acts screens, built from the request, toolbox, app
 * and helper-tools modules; each inject method fills the given activity's injected fields.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.bareacts.BareActSectionActivity;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity;
import com.ralbero.causelist.base.bareacts.BareActsActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton bindings are shared only within one component instance.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface BareActsComponent {

    void inject(BareActsActivity Activity);

    void inject(BareActSectionActivity section);

    void inject(BareActSectionContentActivity contentActivity);
}
