/*
 * Connects three notice board screens to their dependencies. `initialize` creates caching
 * providers for the Retrofit request, the API service built from it, SharedPref and
 * `CustomChromeTab`, then builds one members injector per screen from those providers. Each
 * `inject` overload forwards its screen to the matching injector. All three injectors share the
 * API service and SharedPref providers, so screens injected by one component get the same
 * instances. Only the notice board screen also receives the chrome tab. The Builder fills any
 * module not set by the caller with a default instance before constructing the component.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.noticeboard.NoticeBoardActivity;
import com.ralbero.causelist.base.noticeboard.NoticeBoardActivity_MembersInjector;
import com.ralbero.causelist.base.noticeboard.NoticeBoardViewActivity;
import com.ralbero.causelist.base.noticeboard.NoticeBoardViewActivity_MembersInjector;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.RequestModule_ProvidesApiServiceFactory;
import com.ralbero.causelist.module.RequestModule_ProvidesRetrofitServiceFactory;
import com.ralbero.causelist.module.ToolboxModule;
import com.ralbero.causelist.module.ToolboxModule_ProvidesCustomChromeTabFactory;
import com.ralbero.causelist.module.ToolboxModule_ProvidesSharedPrefFactory;
import com.ralbero.causelist.server.RetrofitRequest;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNoticeboardComponent implements NoticeboardComponent {
  /**
   * Each provider is wrapped in `ScopedProvider`, which caches the first value it produces, so
   * values are created lazily on first use and then reused for the component's lifetime.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;

  private Provider<RequestInterface> providesApiServiceProvider;

  private Provider<SharedPref> providesSharedPrefProvider;

  private Provider<CustomChromeTab> providesCustomChromeTabProvider;

  private MembersInjector<NoticeBoardActivity> noticeBoardActivityMembersInjector;

  private MembersInjector<NoticeCourtActivity> noticeCourtActivityMembersInjector;

  private MembersInjector<NoticeBoardViewActivity> noticeBoardViewActivityMembersInjector;

  private DaggerNoticeboardComponent(Builder builder) {
    // Only `build` calls this constructor, passing its own Builder. The assert is checked only
    // when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds with default instances of all four modules.
   */
  public static NoticeboardComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // Assigned first because the API service factory below reads this field; swapping the order
    // would hand that factory null.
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

    // Draws from the same `toolboxModule` object as the SharedPref provider, so a custom module
    // passed to the Builder affects both bindings.
    this.providesCustomChromeTabProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesCustomChromeTabFactory.create(builder.toolboxModule));

    // This injector takes four arguments, in the order its `create` declares; `noOp` means the
    // supertype has no fields to fill.
    this.noticeBoardActivityMembersInjector =
        NoticeBoardActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesCustomChromeTabProvider);

    // The court and view injectors receive the same two provider objects, so both screens share
    // the component's API service and SharedPref.
    this.noticeCourtActivityMembersInjector =
        NoticeCourtActivity_MembersInjector.create(
            MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);

        this.noticeBoardViewActivityMembersInjector =
                NoticeBoardViewActivity_MembersInjector.create(
                        MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);
  }

  @Override
  public void inject(NoticeBoardActivity Activity) {
    // Injecting the same screen twice on one component reuses the cached objects rather than
    // creating new ones.
    noticeBoardActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(NoticeCourtActivity Activity) {
    noticeCourtActivityMembersInjector.injectMembers(Activity);
  }

    @Override
    public void inject(NoticeBoardViewActivity Activity) {
        noticeBoardViewActivityMembersInjector.injectMembers(Activity);
    }

    public static final class Builder {
    private RequestModule requestModule;

    private ToolboxModule toolboxModule;

    private AppModule appModule;

    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Any module still null gets a default instance. For example, with only `toolboxModule` set,
     * the request, app and helper tools modules are created here. Each `build` call makes a new
     * component with its own cached values.
     */
    public NoticeboardComponent build() {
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
      return new DaggerNoticeboardComponent(this);
    }

    public Builder requestModule(RequestModule requestModule) {
      // Null is refused because in `build` an unset field means "use the default".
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
