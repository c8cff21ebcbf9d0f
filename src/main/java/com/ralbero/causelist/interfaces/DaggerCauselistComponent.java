/*
 * Builds the dependency graph for the case, schedule and case-detail screens and fills their
 * fields when asked. Builder collects four modules, creating a default for any left unset, and
 * build passes itself to the private constructor, which runs initialize once. initialize wraps
 * each module factory in a scoped provider, so one component hands out a single RetrofitRequest,
 * RequestInterface, SharedPref, HelperTools and CustomChromeTab. It then builds one members
 * injector per screen type from those providers. Each inject overload forwards its argument to the
 * matching injector, or to a no-op injector for screens with nothing to set.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.casedetail.AddEditEventActivity;
import com.ralbero.causelist.base.casedetail.AddEditEventActivity_MembersInjector;
import com.ralbero.causelist.base.casedetail.AddTagActivity;
import com.ralbero.causelist.base.casedetail.AddTagActivity_MembersInjector;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity_MembersInjector;
import com.ralbero.causelist.base.casedetail.CaseDiaryFragment;
import com.ralbero.causelist.base.casedetail.CaseDiaryFragment_MembersInjector;
import com.ralbero.causelist.base.casedetail.CaseHistoryFragment;
import com.ralbero.causelist.base.casedetail.CaseInfoFragment;
import com.ralbero.causelist.base.casedetail.CaseReferenceFragment;
import com.ralbero.causelist.base.casedetail.CaseReferenceFragment_MembersInjector;
import com.ralbero.causelist.base.casedetail.MapActsActivity;
import com.ralbero.causelist.base.casedetail.MapActsActivity_MembersInjector;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity_MembersInjector;
import com.ralbero.causelist.base.mycases.AllCasesFragment;
import com.ralbero.causelist.base.mycases.AllCasesFragment_MembersInjector;
import com.ralbero.causelist.base.mycases.MyCasesHomeActivity;
import com.ralbero.causelist.base.mycases.SpecificCasesFragment;
import com.ralbero.causelist.base.mycases.SpecificCasesFragment_MembersInjector;
import com.ralbero.causelist.base.mycases.VakalatNamaCasesActivity;
import com.ralbero.causelist.base.mycases.VakalatNamaCasesActivity_MembersInjector;
import com.ralbero.causelist.base.mycases.VakalatNamaFragment;
import com.ralbero.causelist.base.mycases.VakalatNamaFragment_MembersInjector;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeActivity;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeBottomBarActivity;
import com.ralbero.causelist.base.myschedule.MyEventsFragment;
import com.ralbero.causelist.base.myschedule.MyEventsFragment_MembersInjector;
import com.ralbero.causelist.base.myschedule.SearchPatternActivity;
import com.ralbero.causelist.base.myschedule.SearchPatternActivity_MembersInjector;
import com.ralbero.causelist.base.myschedule.TodayCasesFragment;
import com.ralbero.causelist.base.myschedule.TodayCasesFragment_MembersInjector;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.HelperToolsModule;
import com.ralbero.causelist.module.HelperToolsModule_ProvidesHelperToolsFactory;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.RequestModule_ProvidesApiServiceFactory;
import com.ralbero.causelist.module.RequestModule_ProvidesRetrofitServiceFactory;
import com.ralbero.causelist.module.ToolboxModule;
import com.ralbero.causelist.module.ToolboxModule_ProvidesCustomChromeTabFactory;
import com.ralbero.causelist.module.ToolboxModule_ProvidesSharedPrefFactory;
import com.ralbero.causelist.server.RetrofitRequest;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Create instances through builder() or create(); the constructor is private, so every instance
 * has run initialize before any inject call can reach it.
 */
public final class DaggerCauselistComponent implements CauselistComponent {
  /**
   * Scoped providers: each caches the first object its factory returns, so every injector in this
   * component that reads one gets that same instance for the component's whole life.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;
  private Provider<RequestInterface> providesApiServiceProvider;
  private Provider<SharedPref> providesSharedPrefProvider;
  private Provider<HelperTools> providesHelperToolsProvider;
  /**
   * One injector per screen type, built once in initialize and reused by every inject call for
   * that type.
   */
  private MembersInjector<TodayCasesFragment> todayCasesFragmentMembersInjector;
  private MembersInjector<MyEventsFragment> myEventsFragmentMembersInjector;
  private MembersInjector<VakalatNamaFragment> vakalatNamaFragmentMembersInjector;
  private MembersInjector<SpecificCasesFragment> specificCasesFragmentMembersInjector;
  private MembersInjector<AllCasesFragment> allCasesFragmentMembersInjector;
  private MembersInjector<SearchPatternActivity> searchPatternActivityMembersInjector;
  private MembersInjector<CaseDetailActivity> caseDetailActivityMembersInjector;
  private Provider<CustomChromeTab> providesCustomChromeTabProvider;
  private MembersInjector<CaseDiaryFragment> caseDiaryFragmentMembersInjector;
  private MembersInjector<CaseReferenceFragment> caseReferenceFragmentMembersInjector;
  private MembersInjector<VakalatNamaCasesActivity> vakalatNamaCasesActivityMembersInjector;
  private MembersInjector<AddCasePatternActivity> addCasePatternActivityMembersInjector;
  private MembersInjector<MapActsActivity> mapActsActivityMembersInjector;
  private MembersInjector<AddTagActivity> addTagActivityMembersInjector;
  private MembersInjector<AddEditEventActivity> addEditEventActivityMembersInjector;

  /**
   * Only Builder.build reaches this, always passing itself with all four modules non-null, so the
   * assert cannot fire; it is checked only when the JVM runs with assertions enabled.
   */
  private DaggerCauselistComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Use this to supply custom modules before build; any module left unset is replaced by a default
   * instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for a component with only default modules. Each call returns a new component with
   * its own cached objects, so two components made this way do not share a RetrofitRequest or
   * SharedPref.
   */
  public static CauselistComponent create() {
    return builder().build();
  }

  /**
   * Assignment order matters: each create call receives a field's current value, so a provider
   * must be set before any line that takes it. Moving the API service line above the Retrofit line
   * would hand that factory null. The raw casts let the noOp injector and the providers fit each
   * create method's generic parameters, and the annotation silences the unchecked warnings they
   * raise.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The Retrofit object comes from the request module and, being scoped, is made at most once
    // per component.
    this.providesRetrofitServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesRetrofitServiceFactory.create(builder.requestModule));

    // The API service factory takes the Retrofit provider rather than a built object, so one
    // cached Retrofit object backs the one cached API service.
    this.providesApiServiceProvider =
        ScopedProvider.create(
            RequestModule_ProvidesApiServiceFactory.create(
                builder.requestModule, providesRetrofitServiceProvider));

    // Shared preferences come from the toolbox module, which also supplies the chrome tab provider
    // further down.
    this.providesSharedPrefProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesSharedPrefFactory.create(builder.toolboxModule));

    this.providesHelperToolsProvider =
        ScopedProvider.create(
            HelperToolsModule_ProvidesHelperToolsFactory.create(builder.helperToolsModule));

    // Arguments are positional: API service, shared preferences, then helper tools. Because the
    // casts are raw, the compiler does not catch two swapped providers; the mistake would show
    // only as a ClassCastException when the fragment is injected. The leading noOp injector sets
    // nothing.
    this.todayCasesFragmentMembersInjector =
        TodayCasesFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.myEventsFragmentMembersInjector =
        MyEventsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.vakalatNamaFragmentMembersInjector =
        VakalatNamaFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.specificCasesFragmentMembersInjector =
        SpecificCasesFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.allCasesFragmentMembersInjector =
        AllCasesFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    // Besides the fragments, the pattern-search, vakalatnama-cases, add-pattern and map-acts
    // activities also take this same three-provider set.
    this.searchPatternActivityMembersInjector =
        SearchPatternActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    // Case detail takes only the API service and shared preferences, with no helper tools.
    this.caseDetailActivityMembersInjector =
        CaseDetailActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);

    // Set here, after the injectors that do not use it and before the two fragment injectors that
    // do. Moving it lower would pass them null.
    this.providesCustomChromeTabProvider =
        ScopedProvider.create(
            ToolboxModule_ProvidesCustomChromeTabFactory.create(builder.toolboxModule));

    // The diary and reference fragments take the chrome tab provider as their third argument in
    // place of helper tools.
    this.caseDiaryFragmentMembersInjector =
        CaseDiaryFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesCustomChromeTabProvider);

    this.caseReferenceFragmentMembersInjector =
        CaseReferenceFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesCustomChromeTabProvider);

    this.vakalatNamaCasesActivityMembersInjector =
        VakalatNamaCasesActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.addCasePatternActivityMembersInjector =
        AddCasePatternActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    this.mapActsActivityMembersInjector =
        MapActsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider,
            (Provider) providesHelperToolsProvider);

    // The tag and event editors take only the API service and shared preferences.
    this.addTagActivityMembersInjector =
        AddTagActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);

    this.addEditEventActivityMembersInjector =
        AddEditEventActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            (Provider) providesApiServiceProvider,
            (Provider) providesSharedPrefProvider);
  }

  /**
   * A noOp injector sets nothing, so this call leaves the activity as it was. The same holds for
   * the bottom-bar home activity, MyCasesHomeActivity, CaseInfoFragment and CaseHistoryFragment,
   * which also go through noOp.
   */
  @Override
  public void inject(MyCauselistHomeActivity Activity) {
    MembersInjectors.<MyCauselistHomeActivity>noOp().injectMembers(Activity);
  }

  @Override
  public void inject(MyCauselistHomeBottomBarActivity Activity) {
    MembersInjectors.<MyCauselistHomeBottomBarActivity>noOp().injectMembers(Activity);
  }

  @Override
  public void inject(MyCasesHomeActivity Activity) {
    MembersInjectors.<MyCasesHomeActivity>noOp().injectMembers(Activity);
  }

  /**
   * Sets the fragment's fields through its prebuilt injector. Since the providers are scoped, a
   * TodayCasesFragment and a MyEventsFragment injected by one component receive the same API
   * service and SharedPref objects.
   */
  @Override
  public void inject(TodayCasesFragment fragment) {
    todayCasesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyEventsFragment fragment) {
    myEventsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VakalatNamaFragment fragment) {
    vakalatNamaFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SpecificCasesFragment fragment) {
    specificCasesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllCasesFragment fragment) {
    allCasesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchPatternActivity activity) {
    searchPatternActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CaseDetailActivity activity) {
    caseDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CaseInfoFragment fragment) {
    MembersInjectors.<CaseInfoFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(CaseDiaryFragment fragment) {
    caseDiaryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CaseReferenceFragment fragment) {
    caseReferenceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CaseHistoryFragment fragment) {
    MembersInjectors.<CaseHistoryFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(VakalatNamaCasesActivity activity) {
    vakalatNamaCasesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddCasePatternActivity activity) {
    addCasePatternActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MapActsActivity activity) {
    mapActsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddTagActivity activity) {
    addTagActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddEditEventActivity activity) {
    addEditEventActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Holds the modules until build. Every setter rejects null and returns the builder for chaining,
   * and calling a setter again replaces the module set earlier.
   */
  public static final class Builder {
    private RequestModule requestModule;
    private ToolboxModule toolboxModule;
    private AppModule appModule;
    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Fills any module still null with a new default, then builds the component. The fields stay
     * set afterwards, so a second build gives a component that shares these module objects but
     * keeps its own cached providers.
     */
    public CauselistComponent build() {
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
      return new DaggerCauselistComponent(this);
    }

    /**
     * Null throws at once, naming the module, instead of being swapped for a default at build
     * time.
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
