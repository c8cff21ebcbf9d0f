/*
 * Declares a singleton-scoped component that injects the notice-board, notice-court and
 * notice-board-view activities from the request, toolbox, app and helper-tools modules.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.noticeboard.NoticeBoardActivity;
import com.ralbero.causelist.base.noticeboard.NoticeBoardViewActivity;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope holds per built component, so each build gets its own scoped instances.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface NoticeboardComponent {
    void inject(NoticeBoardActivity Activity);

    void inject(NoticeCourtActivity Activity);

    void inject(NoticeBoardViewActivity Activity);
}
