/*
 * Declares the Dagger graph for the client list, client detail and subscribed-cases screens, built
 * from the request, toolbox and app modules; it leaves out HelperToolsModule, so these screens get
 * none of its bindings.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.client.ClientDetailActivity;
import com.ralbero.causelist.base.client.ClientsListActivity;
import com.ralbero.causelist.base.client.SubscribedCasesActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class})
public interface ClientComponent {

    void inject(ClientsListActivity fragment);

    void inject(ClientDetailActivity fragment);

    void inject(SubscribedCasesActivity fragment);
}
