/*
 * Dagger members injector for JudgementListFragment. It runs the injector for the Fragment
 * supertype, then takes one instance from each provider and assigns requestInterface, sharedPref
 * and customChromeTab directly. These direct assignments need those fields to be non-private.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JudgementListFragment_MembersInjector
    implements MembersInjector<JudgementListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  /**
   * The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
   * provider fails later, in injectMembers.
   */
  public JudgementListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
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
  public void injectMembers(JudgementListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each get() returns whatever instance the provider's binding supplies, new or shared.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  /**
   * Static factory that passes its four arguments straight to the constructor.
   */
  public static MembersInjector<JudgementListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new JudgementListFragment_MembersInjector(
        supertypeInjector,
        requestInterfaceProvider,
        sharedPrefProvider,
        customChromeTabProvider);
  }
}
