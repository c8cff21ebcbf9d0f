/*
 * Fills the three injected fields of VakalatNamaCasesActivity from providers. The constructor, or
 * the static create factory, takes a supertype injector and one provider per field. injectMembers
 * runs the supertype injector first and then assigns each provider's get() result to
 * requestInterface, sharedPref and helperTools.
 */
package com.ralbero.causelist.base.mycases;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VakalatNamaCasesActivity_MembersInjector implements MembersInjector<VakalatNamaCasesActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<HelperTools> helperToolsProvider;

  public VakalatNamaCasesActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert helperToolsProvider != null;
    this.helperToolsProvider = helperToolsProvider;
  }

  @Override
  public void injectMembers(VakalatNamaCasesActivity instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members of the AppCompatActivity supertype are injected before the activity's own fields.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.helperTools = helperToolsProvider.get();
  }

  public static MembersInjector<VakalatNamaCasesActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    return new VakalatNamaCasesActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
  }
}
