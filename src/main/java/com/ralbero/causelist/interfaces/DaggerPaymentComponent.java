/*
 * Supplies the payment activity and the make-payment fragment with an API service and SharedPref.
 * `initialize` sets up caching providers in dependency order: the Retrofit request first, then the
 * API service built from it, then SharedPref. It then creates one members injector per target from
 * those same providers, and each `inject` overload delegates to its injector. Because both
 * injectors share providers, the activity and fragment injected by one component receive the same
 * API service and SharedPref instances. Components come from `create()` or the Builder, which
 * substitutes default modules for any left unset.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.base.payments.MakePaymentFragment;
import com.ralbero.causelist.base.payments.MakePaymentFragment_MembersInjector;
import com.ralbero.causelist.base.payments.MyPaymentActivity;
import com.ralbero.causelist.base.payments.MyPaymentActivity_MembersInjector;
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

public final class DaggerPaymentComponent implements PaymentComponent {
  /**
   * Each provider is a `ScopedProvider`, which keeps its first value, so the binding yields one
   * instance per component; separate components do not share them.
   */
  private Provider<RetrofitRequest> providesRetrofitServiceProvider;

  private Provider<RequestInterface> providesApiServiceProvider;

  private Provider<SharedPref> providesSharedPrefProvider;

  private MembersInjector<MyPaymentActivity> myPaymentActivityMembersInjector;

  private MembersInjector<MakePaymentFragment> makePaymentFragmentMembersInjector;

  private DaggerPaymentComponent(Builder builder) {
    // Only `build` calls this constructor, passing its own Builder; the assert takes effect only
    // with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to a Builder with no setters called, so every module is a default instance.
   */
  public static PaymentComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // Must come before the API service provider, whose factory reads this field when it is created
    // below.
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

    // `noOp` stands in for the supertype's injector, so only the fields for the API service and
    // SharedPref are set, in the order the `create` parameters expect.
    this.myPaymentActivityMembersInjector =
        MyPaymentActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providesApiServiceProvider,
            providesSharedPrefProvider);

    // Takes the same provider objects as the activity injector, which is what makes the fragment
    // and activity share instances.
    this.makePaymentFragmentMembersInjector =
        MakePaymentFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesApiServiceProvider, providesSharedPrefProvider);
  }

  @Override
  public void inject(MyPaymentActivity myPaymentActivity) {
    myPaymentActivityMembersInjector.injectMembers(myPaymentActivity);
  }

  @Override
  public void inject(MakePaymentFragment makePaymentFragment) {
    // A fragment injected twice on one component receives the same cached objects both times.
    makePaymentFragmentMembersInjector.injectMembers(makePaymentFragment);
  }

  public static final class Builder {
    private RequestModule requestModule;

    private ToolboxModule toolboxModule;

    private AppModule appModule;

    private HelperToolsModule helperToolsModule;

    private Builder() {}

    /**
     * Fills each unset module with a new default instance. For example, setting only `appModule`
     * leaves the request, toolbox and helper tools modules to be created here. Two `build` calls
     * produce components with separate cached values.
     */
    public PaymentComponent build() {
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
      return new DaggerPaymentComponent(this);
    }

    public Builder requestModule(RequestModule requestModule) {
      // Null is rejected because in `build` an unset field already means "use the default".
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
