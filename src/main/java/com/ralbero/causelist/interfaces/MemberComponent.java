/*
 * Declares a singleton-scoped component that injects the member list and member detail activities,
 * using the request, toolbox, app and helper-tools modules.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.members.MemberDetailActivity;
import com.ralbero.causelist.base.members.MemberListActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoped bindings are cached once per built instance of this component.
 */
@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class, HelperToolsModule.class})
public interface MemberComponent {
    void inject(MemberListActivity Activity);

    void inject(MemberDetailActivity Activity);
}
