/*
 * Builds the dependency graph for the three client screens and fills their fields when asked.
 * Builder gathers request, toolbox and app modules, creating a default for any left unset, and
 * build hands itself to the private constructor, which runs initialize once. initialize wraps the
 * Retrofit, API service and shared-preference factories in scoped providers, so one component
 * hands out one instance of each. It then builds one members injector per screen, and each inject
 * overload forwards to its injector.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.client.ClientDetailActivity;
import com.ralbero.causelist.base.client.ClientDetailActivity_MembersInjector;
import com.ralbero.causelist.base.client.ClientsListActivity;
import com.ralbero.causelist.base.client.ClientsListActivity_MembersInjector;
import com.ralbero.causelist.base.client.SubscribedCasesActivity;
import com.ralbero.causelist.base.client.SubscribedCasesActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.RequestModule_ProvidesApiServiceFactory;
import com.ralbero.causelist.module.RequestModule_ProvidesRetrofitServiceFactory;
import com.ralbero.causelist.module.ToolboxModule;
import com.ralbero.causelist.module.ToolboxModule_ProvidesSharedPrefFactory;
import com.ralbero.causelist.server.RetrofitRequest;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerClientComponent implements ClientComponent {
  /**
   * Scoped providers return the same object on every call for the life of this component. A
   * separately built component keeps its own instances, even of the same types.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;
  private Provider<RequestInterface> providesApiServiceProvider;
  private Provider<SharedPref> providesSharedPrefProvider;
  private MembersInjector<ClientsListActivity> clientsListActivityMembersInjector;
  private MembersInjector<ClientDetailActivity> clientDetailActivityMembersInjector;
  private MembersInjector<SubscribedCasesActivity> subscribedCasesActivityMembersInjector;

  /**
   * The assert cannot fail, because build always passes the builder itself. It runs only when
   * assertions are enabled.
   */
  private DaggerClientComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new component from default modules, with fresh cached objects.
   */
  public static ClientComponent create() {
    return builder().build();
  }

  /**
   * The Retrofit provider must be assigned before the API service factory receives it; otherwise
   * that factory would hold null. The raw casts skip generic checks, so a provider put in the
   * wrong position would only surface as a ClassCastException when a screen is injected.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesRetrofitServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesRetrofitServiceFactory.create(builder.requestModule));

    this.providesApiServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesApiServiceFactory.create(
                builder.requestModule, providesRetrofitServiceProvider));

    this.providesSharedPrefProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesSharedPrefFactory.create(builder.toolboxModule));

    // All three client screens take the same two providers, API service and then shared
    // preferences, so they share one instance of each.
    this.clientsListActivityMembersInjector =
        ClientsListActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);

    this.clientDetailActivityMembersInjector =
        ClientDetailActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);

    this.subscribedCasesActivityMembersInjector =
        SubscribedCasesActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);
  }

  /**
   * Sets the activity's fields through the injector built in initialize.
   */
  @Override
  public void inject(ClientsListActivity Activity) {
    clientsListActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(ClientDetailActivity Activity) {
    clientDetailActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(SubscribedCasesActivity Activity) {
    subscribedCasesActivityMembersInjector.injectMembers(Activity);
  }

  /**
   * The setters reject null and return the builder for chaining; build fills any unset module with
   * a default.
   */
  public static final class Builder {
    private RequestModule requestModule;
    private ToolboxModule toolboxModule;
    private AppModule appModule;

    private Builder() {}

    /**
     * Modules stay stored after build, so building twice reuses the same module objects but
     * creates separate cached providers.
     */
    public ClientComponent build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      if (toolboxModule == null) {
        this.toolboxModule = new ToolboxModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerClientComponent(this);
    }

    public Builder requestModule(RequestModule requestModule) {
      if (requestModule == null) {
        throw new NullPointerException("requestModule");
      }
      this.requestModule = requestModule;
      return this;
    }

    public Builder toolboxModule(ToolboxModule toolboxModule) {
      if (toolboxModule == null) {
        throw new NullPointerException("toolboxModule");
      }
      this.toolboxModule = toolboxModule;
      return this;
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
