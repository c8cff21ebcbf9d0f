/*
 * Fills the three injected fields of a VakalatNamaFragment from providers, after letting the
 * Fragment supertype injector set any inherited members. The static create method builds one
 * injector from four collaborators. Each injectMembers call asks every provider for a value again,
 * so whether fragments share objects depends on how each provider is scoped.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VakalatNamaFragment_MembersInjector implements MembersInjector<VakalatNamaFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<HelperTools> helperToolsProvider;

  public VakalatNamaFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    // These asserts run only when assertions are enabled; with them off, a null provider is stored
    // here and fails later inside injectMembers.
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
  public void injectMembers(VakalatNamaFragment instance) {
    // A null target fails at once with a clear message instead of deep inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so inherited members are in place before this fragment's own fields
    // are set.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.helperTools = helperToolsProvider.get();
  }

  public static MembersInjector<VakalatNamaFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    return new VakalatNamaFragment_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
  }
}
