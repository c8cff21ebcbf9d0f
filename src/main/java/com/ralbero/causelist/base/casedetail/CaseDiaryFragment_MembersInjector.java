/*
 * Fills the requestInterface, sharedPref and customChromeTab fields of a CaseDiaryFragment as a
 * Dagger MembersInjector. The constructor or the create factory supplies the providers, and they
 * are kept for reuse, so one injector can fill many fragments. injectMembers runs the Fragment
 * supertype injector first and then assigns the three fields in order.
 */
package com.ralbero.causelist.base.casedetail;

import android.support.v4.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseDiaryFragment_MembersInjector
    implements MembersInjector<CaseDiaryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  public CaseDiaryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    // assert is checked only when assertions are enabled. Without them a null argument is stored
    // and fails later inside injectMembers.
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
  public void injectMembers(CaseDiaryFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  /**
   * Does the same as the constructor but returns the result as the interface type.
   */
  public static MembersInjector<CaseDiaryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new CaseDiaryFragment_MembersInjector(
        supertypeInjector,
        requestInterfaceProvider,
        sharedPrefProvider,
        customChromeTabProvider);
  }
}
