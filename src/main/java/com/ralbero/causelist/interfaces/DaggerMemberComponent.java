/*
 * Connects the member list and member detail screens to their dependencies. `initialize` builds
 * one caching provider per module binding, then builds a members injector for each screen that
 * draws from those providers. Each `inject` call hands a screen to its injector. The API service
 * provider is built on top of the Retrofit provider, and both injectors share the API service and
 * SharedPref providers, so every screen injected through one component sees the same objects.
 * Instances come from `create()` or `builder()...build()`, and any module left unset on the
 * Builder is replaced by a default-constructed one.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.members.MemberDetailActivity;
import com.ralbero.causelist.base.members.MemberDetailActivity_MembersInjector;
import com.ralbero.causelist.base.members.MemberListActivity;
import com.ralbero.causelist.base.members.MemberListActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.AppModule_ProvidesApplicationFactory;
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

public final class DaggerMemberComponent implements MemberComponent {
  /**
   * Each provider field holds a `ScopedProvider`, which keeps the first value it produces, so a
   * component yields one instance per binding. A second `DaggerMemberComponent` gets its own
   * instances.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;

  private Provider<RequestInterface> providesApiServiceProvider;

  private Provider<SharedPref> providesSharedPrefProvider;

  private MembersInjector<MemberListActivity> memberListActivityMembersInjector;

  private Provider<AppController> providesApplicationProvider;

  private MembersInjector<MemberDetailActivity> memberDetailActivityMembersInjector;

  private DaggerMemberComponent(Builder builder) {
    // Only `build` calls this constructor, always passing its own Builder. The assert runs only
    // when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as `builder().build()` with no setter calls, so all four modules are default instances.
   */
  public static MemberComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // Assigned first because the API service factory below reads this field; with the order
    // swapped that factory would receive null.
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

    // `noOp` covers the supertype's members, so only the API service and SharedPref fields of the
    // list screen are filled. The argument order must match the injector's `create` parameters.
    this.memberListActivityMembersInjector =
        MemberListActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.providesApplicationProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // This injector also needs the application provider, which is why that provider is assigned
    // just above.
    this.memberDetailActivityMembersInjector =
        MemberDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApplicationProvider,
            providesSharedPrefProvider,
            providesApiServiceProvider);
  }

  @Override
  public void inject(MemberListActivity Activity) {
    // Repeated calls on one component fill the screen with the same cached objects each time.
    memberListActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(MemberDetailActivity Activity) {
    memberDetailActivityMembersInjector.injectMembers(Activity);
  }

  public static final class Builder {
    private RequestModule requestModule;

    private ToolboxModule toolboxModule;

    private AppModule appModule;

    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Modules left unset get a fresh default instance, so a partly configured builder still
     * builds. For example, setting only `requestModule` keeps it and default-creates the toolbox,
     * app and helper tools modules. Calling `build` twice gives two components that share module
     * objects but keep separate cached provider values.
     */
    public MemberComponent build() {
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
      return new DaggerMemberComponent(this);
    }

    public Builder requestModule(RequestModule requestModule) {
      // Null is rejected here because in `build` a null field means "use the default".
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
