/*
 * Dagger MembersInjector for SessionHandleActivity. It runs the Activity-level injector, then sets
 * the requestInterface and sharedPref fields. Each provider's get() is called once per injected
 * instance. SessionHandleActivity asks for injection in onCreate before it reads sharedPref, so
 * both fields are set by then.
 */
package com.ralbero.causelist.base;

import android.app.Activity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionHandleActivity_MembersInjector
    implements MembersInjector<SessionHandleActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public SessionHandleActivity_MembersInjector(
      MembersInjector<Activity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    // Active only with assertions enabled; without them a null provider is kept and fails when
    // injectMembers calls get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(SessionHandleActivity instance) {
    // A null activity is rejected before any provider or the supertype injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base Activity members are injected before this class's two fields.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same three arguments.
   */
  public static MembersInjector<SessionHandleActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new SessionHandleActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
