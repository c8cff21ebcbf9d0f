/*
 * Dagger MembersInjector for Home. It is built from a superclass injector plus one Provider each
 * for RequestInterface, SharedPref and CustomChromeTab, and injectMembers fills Home's fields from
 * them. Superclass members are injected first, then each provider's get() is called once per
 * injection. Whether Home receives a shared object or a new one depends on how each provider is
 * bound.
 */
package com.ralbero.causelist.base;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Home_MembersInjector implements MembersInjector<Home> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  public Home_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    // These asserts only run when assertions are enabled; otherwise a null is stored and fails
    // later inside injectMembers.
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
  public void injectMembers(Home instance) {
    // Rejects a null target with a clear message before the supertype injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AppCompatActivity-level members go first, then Home's own three fields are set.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  /**
   * Static factory that simply forwards to the constructor.
   */
  public static MembersInjector<Home> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new Home_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, customChromeTabProvider);
  }
}
