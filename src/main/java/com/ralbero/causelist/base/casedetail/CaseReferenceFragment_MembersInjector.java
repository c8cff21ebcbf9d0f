/*
 * Sets the requestInterface, sharedPref and customChromeTab fields of a CaseReferenceFragment for
 * Dagger. The constructor or create keeps a Fragment supertype injector and three providers. Each
 * injectMembers call hands the fragment to the supertype injector and then pulls one object from
 * each provider into its field.
 */
package com.ralbero.causelist.base.casedetail;

import android.support.v4.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseReferenceFragment_MembersInjector
    implements MembersInjector<CaseReferenceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  public CaseReferenceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    // These null checks depend on assertions being enabled. When they are off, a null provider is
    // only noticed when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert customChromeTabProvider != null;
    this.customChromeTabProvider = customChromeTabProvider;
  }

  @Override
  public void injectMembers(CaseReferenceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, then this class's fields. Each get() may yield a new or a
    // shared object depending on the provider's binding.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<CaseReferenceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new CaseReferenceFragment_MembersInjector(
        supertypeInjector,
        requestInterfaceProvider,
        sharedPrefProvider,
        customChromeTabProvider);
  }
}
