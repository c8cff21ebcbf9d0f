/*
 * Dagger members injector for JudgementMonthFragment. It runs the Fragment supertype injector,
 * then assigns requestInterface and sharedPref from their providers. Those two assignments require
 * the target fields to be non-private.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JudgementMonthFragment_MembersInjector
    implements MembersInjector<JudgementMonthFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  /**
   * The null asserts take effect only with assertions enabled; otherwise a null provider fails
   * when injectMembers calls get().
   */
  public JudgementMonthFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(JudgementMonthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then the two fields, each from its own provider.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  /**
   * Static factory that passes its three arguments unchanged to the constructor.
   */
  public static MembersInjector<JudgementMonthFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new JudgementMonthFragment_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
