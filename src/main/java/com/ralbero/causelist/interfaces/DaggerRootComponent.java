/*
 * Builds the object graph for the activities, fragments and adapter listed below. initialize turns
 * the request, toolbox and app modules into five cached providers: a RetrofitRequest, the
 * RequestInterface built from it, SharedPref, AppController and CustomChromeTab. It then builds
 * one members injector per target type, each holding only the providers that type needs. Each
 * inject call hands its target to the matching injector, which fills that target's fields from the
 * shared providers, so all targets injected through one component see the same instances. Callers
 * go through builder(), optional module setters and build(), or through create(), and must call
 * inject before a target uses its injected fields.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.adapter.CustomChipviewAdapter;
import com.ralbero.causelist.adapter.CustomChipviewAdapter_MembersInjector;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.Home_MembersInjector;
import com.ralbero.causelist.base.SessionHandleActivity;
import com.ralbero.causelist.base.SessionHandleActivity_MembersInjector;
import com.ralbero.causelist.base.SettingsActivity;
import com.ralbero.causelist.base.SettingsActivity_MembersInjector;
import com.ralbero.causelist.base.SplashScreen;
import com.ralbero.causelist.base.SplashScreen_MembersInjector;
import com.ralbero.causelist.base.favorite.FavoriteFragment;
import com.ralbero.causelist.base.favorite.FavoriteFragment_MembersInjector;
import com.ralbero.causelist.base.judgements.JudgementActivity;
import com.ralbero.causelist.base.judgements.JudgementActivity_MembersInjector;
import com.ralbero.causelist.base.judgements.JudgementCourtFragment;
import com.ralbero.causelist.base.judgements.JudgementCourtFragment_MembersInjector;
import com.ralbero.causelist.base.judgements.JudgementListFragment;
import com.ralbero.causelist.base.judgements.JudgementListFragment_MembersInjector;
import com.ralbero.causelist.base.judgements.JudgementMonthFragment;
import com.ralbero.causelist.base.judgements.JudgementMonthFragment_MembersInjector;
import com.ralbero.causelist.base.judgements.JudgementSearchFilter;
import com.ralbero.causelist.base.judgements.JudgementYearFragment;
import com.ralbero.causelist.base.judgements.JudgementYearFragment_MembersInjector;
import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.base.loginandregister.LoginActivity_MembersInjector;
import com.ralbero.causelist.base.loginandregister.OTPActivity;
import com.ralbero.causelist.base.loginandregister.OTPActivity_MembersInjector;
import com.ralbero.causelist.base.loginandregister.PasswordResetActivity;
import com.ralbero.causelist.base.loginandregister.PasswordResetActivity_MembersInjector;
import com.ralbero.causelist.base.loginandregister.RegisterActivity;
import com.ralbero.causelist.base.loginandregister.RegisterActivity_MembersInjector;
import com.ralbero.causelist.base.profile.ProfileActivity;
import com.ralbero.causelist.base.profile.ProfileActivity_MembersInjector;
import com.ralbero.causelist.base.question.AddQuestionActivity;
import com.ralbero.causelist.base.question.AddQuestionActivity_MembersInjector;
import com.ralbero.causelist.base.question.CommentActivity;
import com.ralbero.causelist.base.question.CommentActivity_MembersInjector;
import com.ralbero.causelist.base.question.FeedDetailActivity;
import com.ralbero.causelist.base.question.FeedDetailActivity_MembersInjector;
import com.ralbero.causelist.base.question.FeedListNewActivity;
import com.ralbero.causelist.base.question.FeedListNewActivity_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.AppModule_ProvidesApplicationFactory;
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

public final class DaggerRootComponent implements RootComponent {
  /**
   * Scoped providers: each one calls its module factory once, caches the result and then returns
   * that same object to every injector in this component, so two separately built components never
   * share these instances.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;
  private Provider<RequestInterface> providesApiServiceProvider;
  private Provider<SharedPref> providesSharedPrefProvider;
  private Provider<AppController> providesApplicationProvider;
  /**
   * Per-type injectors, built once in initialize and reused for every inject call on that type;
   * each keeps the provider references it was given at construction.
   */
  private MembersInjector<SplashScreen> splashScreenMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private Provider<CustomChromeTab> providesCustomChromeTabProvider;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private MembersInjector<OTPActivity> oTPActivityMembersInjector;
  private MembersInjector<PasswordResetActivity> passwordResetActivityMembersInjector;
  private MembersInjector<Home> homeMembersInjector;
  private MembersInjector<ProfileActivity> profileActivityMembersInjector;
  private MembersInjector<CustomChipviewAdapter> customChipviewAdapterMembersInjector;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  private MembersInjector<JudgementActivity> judgementActivityMembersInjector;
  private MembersInjector<JudgementCourtFragment> judgementCourtFragmentMembersInjector;
  private MembersInjector<JudgementYearFragment> judgementYearFragmentMembersInjector;
  private MembersInjector<JudgementMonthFragment> judgementMonthFragmentMembersInjector;
  private MembersInjector<JudgementListFragment> judgementListFragmentMembersInjector;
  private MembersInjector<FeedListNewActivity> feedListNewActivityMembersInjector;
  private MembersInjector<FeedDetailActivity> feedDetailActivityMembersInjector;
  private MembersInjector<CommentActivity> commentActivityMembersInjector;
  private MembersInjector<AddQuestionActivity> addQuestionActivityMembersInjector;
  private MembersInjector<FavoriteFragment> favoriteFragmentMembersInjector;
  private MembersInjector<SessionHandleActivity> sessionHandleActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has defaulted any missing module, so the builder and
   * its modules are non-null here; the assert is checked only when assertions are enabled.
   */
  private DaggerRootComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Modules left unset on the returned builder are filled with default instances when build runs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with all default modules; each call returns a new component with its
   * own cached instances.
   */
  public static RootComponent create() {
    return builder().build();
  }

  /**
   * The suppression covers the raw MembersInjector casts below, where noOp() is passed as the
   * supertype injector, so no superclass members are injected for any of these targets.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must come before the API provider, which is built from this provider; if it were still null
    // at that point, the API factory would capture null.
    this.providesRetrofitServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesRetrofitServiceFactory.create(builder.requestModule));

    // The API factory is given the scoped Retrofit provider, so the RequestInterface is built from
    // the single cached RetrofitRequest of this component.
    this.providesApiServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesApiServiceFactory.create(
                builder.requestModule, providesRetrofitServiceProvider));

    // SharedPref and AppController depend only on their modules, not on other providers, so their
    // relative order does not matter.
    this.providesSharedPrefProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesSharedPrefFactory.create(builder.toolboxModule));

    this.providesApplicationProvider =
        ScopedProvider.create(
            AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // Every provider passed here must already be assigned, because the injector stores the
    // references it receives and a field that was still null at this point would stay null inside
    // it.
    this.splashScreenMembersInjector =
        SplashScreen_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    // Created after the login injector, which does not use it, and before the register injector,
    // the first one here that does; moving it below any consumer would hand that consumer a null
    // provider.
    this.providesCustomChromeTabProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesCustomChromeTabFactory.create(builder.toolboxModule));

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider,
            providesCustomChromeTabProvider);

    this.oTPActivityMembersInjector =
        OTPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    // Password reset gets only the API and SharedPref providers, so the AppController and
    // chrome-tab fields are not filled for it.
    this.passwordResetActivityMembersInjector =
        PasswordResetActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.homeMembersInjector =
        Home_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesCustomChromeTabProvider);

    // The arguments here start with the application provider rather than the API provider, so the
    // order follows this injector's own create signature and cannot be copied blindly from its
    // neighbours.
    this.profileActivityMembersInjector =
        ProfileActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApplicationProvider,
            providesSharedPrefProvider,
            providesApiServiceProvider);

    // The adapter only receives SharedPref, the one provider every injector in this component
    // uses.
    this.customChipviewAdapterMembersInjector =
        CustomChipviewAdapter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providesSharedPrefProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesSharedPrefProvider,
            providesApiServiceProvider);

    this.judgementActivityMembersInjector =
        JudgementActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    // The court, year, month and list fragments share the same cached API and SharedPref instances
    // as JudgementActivity; only the list fragment also receives the chrome tab.
    this.judgementCourtFragmentMembersInjector =
        JudgementCourtFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.judgementYearFragmentMembersInjector =
        JudgementYearFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.judgementMonthFragmentMembersInjector =
        JudgementMonthFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.judgementListFragmentMembersInjector =
        JudgementListFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesCustomChromeTabProvider);

    this.feedListNewActivityMembersInjector =
        FeedListNewActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    this.feedDetailActivityMembersInjector =
        FeedDetailActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    this.commentActivityMembersInjector =
        CommentActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    this.addQuestionActivityMembersInjector =
        AddQuestionActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesApplicationProvider);

    // Like Home and the judgement list fragment, this injector receives the chrome-tab provider in
    // place of the application provider.
    this.favoriteFragmentMembersInjector =
        FavoriteFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider,
            providesCustomChromeTabProvider);

    this.sessionHandleActivityMembersInjector =
        SessionHandleActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);
  }

  /**
   * AppController has nothing injected here; the no-op call leaves it unchanged but still
   * satisfies the RootComponent method.
   */
  @Override
  public void inject(AppController appController) {
    MembersInjectors.<AppController>noOp().injectMembers(appController);
  }

  /**
   * Like the other inject methods, this only delegates to the cached injector, so repeated calls
   * on one activity reassign the same shared instances.
   */
  @Override
  public void inject(SplashScreen Activity) {
    splashScreenMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(LoginActivity Activity) {
    loginActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(RegisterActivity Activity) {
    registerActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(OTPActivity Activity) {
    oTPActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(PasswordResetActivity Activity) {
    passwordResetActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(Home Activity) {
    homeMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(ProfileActivity Activity) {
    profileActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(CustomChipviewAdapter Activity) {
    customChipviewAdapterMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(SettingsActivity Activity) {
    settingsActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(JudgementActivity Activity) {
    judgementActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(JudgementCourtFragment fragment) {
    judgementCourtFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(JudgementYearFragment fragment) {
    judgementYearFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(JudgementMonthFragment fragment) {
    judgementMonthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(JudgementListFragment fragment) {
    judgementListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * JudgementSearchFilter gets no members from this component; the no-op injector leaves it as it
   * is.
   */
  @Override
  public void inject(JudgementSearchFilter fragment) {
    MembersInjectors.<JudgementSearchFilter>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(FeedListNewActivity Activity) {
    feedListNewActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(FeedDetailActivity Activity) {
    feedDetailActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(CommentActivity Activity) {
    commentActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(AddQuestionActivity Activity) {
    addQuestionActivityMembersInjector.injectMembers(Activity);
  }

  @Override
  public void inject(FavoriteFragment fragment) {
    favoriteFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SessionHandleActivity Activity) {
    sessionHandleActivityMembersInjector.injectMembers(Activity);
  }

  /**
   * Holds the three module instances until build; each setter replaces the stored module, so the
   * last value set wins.
   */
  public static final class Builder {
    private RequestModule requestModule;
    private ToolboxModule toolboxModule;
    private AppModule appModule;

    private Builder() {}

    /**
     * Any module still unset is created with its no-arg constructor. Calling build twice reuses
     * the same module objects but returns a new component with fresh cached providers.
     */
    public RootComponent build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      if (toolboxModule == null) {
        this.toolboxModule = new ToolboxModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerRootComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException named after the module, rather than
     * failing later during build, and returns the builder for chaining.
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
  }
}
