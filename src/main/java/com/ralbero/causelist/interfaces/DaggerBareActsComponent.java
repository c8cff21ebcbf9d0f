/*
 * Implements BareActsComponent by building scoped providers, once per instance, for the Retrofit
 * service, the RequestInterface made from it and SharedPref. It also builds one members injector
 * per bare-acts activity, which sets that activity's fields from those providers. Builder supplies
 * a default instance for each module not given, then the constructor runs initialize; after that
 * the inject methods only delegate to the stored injectors. The providers are scoped and shared,
 * so every activity injected by one component receives the same RequestInterface and SharedPref
 * objects.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.bareacts.BareActSectionActivity;
import com.ralbero.causelist.base.bareacts.BareActSectionActivity_MembersInjector;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity_MembersInjector;
import com.ralbero.causelist.base.bareacts.BareActsActivity;
import com.ralbero.causelist.base.bareacts.BareActsActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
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

public final class DaggerBareActsComponent implements BareActsComponent {
  private MembersInjector<BareActsActivity> bareActsActivityMembersInjector;
  private MembersInjector<BareActSectionActivity> bareActSectionActivityMembersInjector;
  private MembersInjector<BareActSectionContentActivity>
      bareActSectionContentActivityMembersInjector;
  /**
   * Each of these is wrapped in ScopedProvider: the first get() creates the object, and later
   * calls return that same instance for the life of this component.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;
  private Provider<RequestInterface> providesApiServiceProvider;
  private Provider<SharedPref> providesSharedPrefProvider;

  private DaggerBareActsComponent(Builder builder) {
    // Checked only when Java assertions are enabled; the private constructor is reached only
    // through Builder.build, which never passes null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build(), so every module is a fresh default instance.
   */
  public static BareActsComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // The Retrofit provider is built first because the RequestInterface factory below takes it as
    // its dependency.
    this.providesRetrofitServiceProvider =
        ScopedProvider.create(RequestModule_ProvidesRetrofitServiceFactory.create(builder.requestModule));

    this.providesApiServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesApiServiceFactory.create(
                builder.requestModule, providesRetrofitServiceProvider));

    this.providesSharedPrefProvider =
        ScopedProvider.create(ToolboxModule_ProvidesSharedPrefFactory.create(builder.toolboxModule));

    // The no-op supertype injector means only the fields declared on each activity class itself
    // are set, and none from its superclasses.
    this.bareActsActivityMembersInjector = BareActsActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);


    this.bareActSectionActivityMembersInjector = BareActSectionActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);

    this.bareActSectionContentActivityMembersInjector = BareActSectionContentActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);
  }

  @Override
  public void inject(BareActsActivity Activity) {
    // Sets the activity's injected fields from this component's scoped providers; calling it again
    // assigns the same instances.
    bareActsActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(BareActSectionActivity Activity) {
    bareActSectionActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(BareActSectionContentActivity Activity) {
    bareActSectionContentActivityMembersInjector.injectMembers(Activity);
  }

  public static final class Builder {
    private RequestModule requestModule;
    private ToolboxModule toolboxModule;
    private AppModule appModule;
    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Any module left unset is replaced with a new default instance, so the component never
     * receives a null module.
     */
    public BareActsComponent build() {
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
      return new DaggerBareActsComponent(this);
    }

    /**
     * Supplying a module replaces the default, for example with a preconfigured RequestModule. A
     * null module is rejected with a NullPointerException that names the module.
     */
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
