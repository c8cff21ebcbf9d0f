/*
 * Fills a FavoriteFragment's three injected fields from providers, after first running the
 * injector for its Fragment supertype. Each injection calls get() on every provider once, so
 * whether instances are shared depends on the providers passed in.
 */
package com.ralbero.causelist.base.favorite;

import android.support.v4.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  public FavoriteFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider, Provider<CustomChromeTab> customChromeTabProvider) {
    // These null checks run only when assertions are enabled.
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
  public void injectMembers(FavoriteFragment instance) {
    // A null fragment fails at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so Fragment-level members are set before the fragment's own
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<FavoriteFragment> create(
      MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider, Provider<CustomChromeTab> customChromeTabProvider) {
    return new FavoriteFragment_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, customChromeTabProvider);
  }
}
