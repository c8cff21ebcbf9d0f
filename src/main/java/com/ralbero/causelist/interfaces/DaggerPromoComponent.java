/*
 * Injects the two promotion fragments with an API service and SharedPref. `PromoActivity` is
 * accepted by `inject` but receives nothing. `initialize` creates caching providers for the
 * Retrofit request, the API service built from it, and SharedPref, then one members injector per
 * fragment sharing those providers. Each `inject` overload delegates to its injector. Unlike the
 * other components in this package, the Builder holds only request, toolbox and app modules, and
 * `build` default-creates whichever of those three were not set.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.promo.FreeMonthsFragment;
import com.ralbero.causelist.base.promo.FreeMonthsFragment_MembersInjector;
import com.ralbero.causelist.base.promo.PromoActivity;
import com.ralbero.causelist.base.promo.PromotionsFragment;
import com.ralbero.causelist.base.promo.PromotionsFragment_MembersInjector;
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

public final class DaggerPromoComponent implements PromoComponent {
  /**
   * Each `ScopedProvider` caches its first value, so both fragments injected by one component
   * share one API service and one SharedPref.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;

  private Provider<RequestInterface> providesApiServiceProvider;

  private Provider<SharedPref> providesSharedPrefProvider;

  private MembersInjector<FreeMonthsFragment> freeMonthsFragmentMembersInjector;

  private MembersInjector<PromotionsFragment> promotionsFragmentMembersInjector;

  private DaggerPromoComponent(Builder builder) {
    assert builder != null;
    // Only `build` calls this constructor, with its own Builder; the assert runs only when
    // assertions are enabled.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PromoComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // Placed first because the API service factory below takes this provider as input and would
    // receive null if the order were reversed.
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

    // `noOp` means the supertype contributes no fields, so only the API service and SharedPref are
    // set, in the order the `create` parameters expect.
    this.freeMonthsFragmentMembersInjector =
        FreeMonthsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    this.promotionsFragmentMembersInjector =
        PromotionsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);
  }

  @Override
  public void inject(PromoActivity Activity) {
    // No injector field exists for this activity, so the `noOp` injector is used and the activity
    // is left unchanged.
    MembersInjectors.noOp().injectMembers(Activity);
  }

  @Override
  public void inject(FreeMonthsFragment Fragment) {
    freeMonthsFragmentMembersInjector.injectMembers(Fragment);
  }

  @Override
  public void inject(PromotionsFragment Fragment) {
    promotionsFragmentMembersInjector.injectMembers(Fragment);
  }

  public static final class Builder {
    private RequestModule requestModule;

    private ToolboxModule toolboxModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * Any of the three modules left null gets a default instance. For example, setting only
     * `requestModule` means the toolbox and app modules are created here. Each call returns a new
     * component with its own cached values.
     */
    public PromoComponent build() {
      if (requestModule == null) {
        this.requestModule = new RequestModule();
      }
      if (toolboxModule == null) {
        this.toolboxModule = new ToolboxModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerPromoComponent(this);
    }

    public Builder requestModule(RequestModule requestModule) {
      // Null is refused because in `build` an unset field means "use the default module".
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
