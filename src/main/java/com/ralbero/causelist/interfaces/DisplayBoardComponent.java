/*
 * Declares a singleton-scoped component that injects the three display-board activities from the
 * request, toolbox, app and helper-tools modules.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.displayboard.DisplayBoardCourtActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardFireBaseActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardServerActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope caches scoped bindings per built component instance, not across components.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface DisplayBoardComponent {
    void inject(DisplayBoardFireBaseActivity Activity);

    void inject(DisplayBoardCourtActivity Activity);

    void inject(DisplayBoardServerActivity Activity);
}
