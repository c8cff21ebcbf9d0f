/*
 * Builds the dependency graph for the display-board screens and fills their fields when asked.
 * Builder gathers four modules, using defaults for any left unset, and build passes itself to the
 * private constructor, which runs initialize once. initialize wraps the Retrofit, API service,
 * shared-preference and helper-tools factories in scoped providers, so each yields one instance
 * per component. It then builds one members injector per screen, and each inject overload forwards
 * to the matching injector.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.displayboard.DisplayBoardCourtActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardCourtActivity_MembersInjector;
import com.ralbero.causelist.base.displayboard.DisplayBoardFireBaseActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardFireBaseActivity_MembersInjector;
import com.ralbero.causelist.base.displayboard.DisplayBoardServerActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardServerActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.HelperToolsModule_ProvidesHelperToolsFactory;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.RequestModule_ProvidesApiServiceFactory;
import com.ralbero.causelist.module.RequestModule_ProvidesRetrofitServiceFactory;
import com.ralbero.causelist.module.ToolboxModule;
import com.ralbero.causelist.module.ToolboxModule_ProvidesSharedPrefFactory;
import com.ralbero.causelist.server.RetrofitRequest;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerDisplayBoardComponent implements DisplayBoardComponent {
  /**
   * Each scoped provider caches its first result, so every display-board screen injected by one
   * component gets the same object from it.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;
  private Provider<RequestInterface> providesApiServiceProvider;
  private Provider<SharedPref> providesSharedPrefProvider;
  private MembersInjector<DisplayBoardCourtActivity> displayBoardCourtActivityMembersInjector;
  private Provider<HelperTools> providesHelperToolsProvider;
  private MembersInjector<DisplayBoardFireBaseActivity> displayBoardFireBaseActivityMembersInjector;
  private MembersInjector<DisplayBoardServerActivity> displayBoardServerActivityMembersInjector;

  /**
   * The assert holds because only build calls this, passing the builder itself; it is checked only
   * when assertions are enabled.
   */
  private DaggerDisplayBoardComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new component with default modules and its own cached objects.
   */
  public static DisplayBoardComponent create() {
    return builder().build();
  }

  /**
   * Order matters: a provider must be assigned before any create call that takes it, since that
   * call captures the field's value at that moment. The raw casts let providers fit the create
   * signatures; a misplaced one would fail with a ClassCastException at injection, not at compile
   * time.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesRetrofitServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesRetrofitServiceFactory.create(builder.requestModule));

    // The API service factory receives the already-scoped Retrofit provider, so both stay single
    // per component.
    this.providesApiServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesApiServiceFactory.create(
                builder.requestModule, providesRetrofitServiceProvider));

    this.providesSharedPrefProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesSharedPrefFactory.create(builder.toolboxModule));

    // The court activity takes only the API service and shared preferences.
    this.displayBoardCourtActivityMembersInjector =
        DisplayBoardCourtActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);

    // Created after the court injector, which does not use it, and before the two injectors that
    // take it. Moving it below them would hand them null.
    this.providesHelperToolsProvider =
        ScopedProvider.create(
            HelperToolsModule_ProvidesHelperToolsFactory.create(builder.helperToolsModule));

    // The Firebase and server screens take helper tools as a third provider, after the API service
    // and shared preferences.
    this.displayBoardFireBaseActivityMembersInjector =
        DisplayBoardFireBaseActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.displayBoardServerActivityMembersInjector =
        DisplayBoardServerActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);
  }

  /**
   * Sets the activity's fields from the scoped providers through its prebuilt injector.
   */
  @Override
  public void inject(DisplayBoardCourtActivity Activity) {
    displayBoardCourtActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(DisplayBoardFireBaseActivity Activity) {
    displayBoardFireBaseActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(DisplayBoardServerActivity Activity) {
    displayBoardServerActivityMembersInjector.injectMembers(Activity);
  }

  /**
   * Every setter rejects null with a NullPointerException naming the module and returns the
   * builder for chaining. Calling one again replaces the earlier module.
   */
  public static final class Builder {
    private RequestModule requestModule;
    private ToolboxModule toolboxModule;
    private AppModule appModule;
    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Fills each unset module with a new default. The modules stay stored, so a second build
     * shares them while getting separate cached providers.
     */
    public DisplayBoardComponent build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      if (toolboxModule == null) {
        this.toolboxModule = new ToolboxModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (helperToolsModule == null) {
        this.helperToolsModule = new HelperToolsModule();
      }
      return new DaggerDisplayBoardComponent(this);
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

    public Builder helperToolsModule(HelperToolsModule helperToolsModule) {
      if (helperToolsModule == null) {
        throw new NullPointerException("helperToolsModule");
      }
      this.helperToolsModule = helperToolsModule;
      return this;
    }
  }
}
