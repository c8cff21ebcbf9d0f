/*
 * Fills a FeedListActivity's requestInterface, sharedPref and appController fields. It first runs
 * the AppCompatActivity injector, then stores one value taken from each Provider. Because the
 * values are taken at call time, each call can pick up new instances if a provider creates them.
 * create only wraps the constructor.
 */
package com.ralbero.causelist.base.question;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedListActivity_MembersInjector implements MembersInjector<FeedListActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<AppController> appControllerProvider;

  public FeedListActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    // The null checks are asserts, so they apply only when assertions are enabled; without them a
    // null provider surfaces as an exception inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert appControllerProvider != null;
    this.appControllerProvider = appControllerProvider;
  }

  @Override
  public void injectMembers(FeedListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass part must be injected before the activity's own fields, and a null instance
    // is rejected above before anything is touched.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.appController = appControllerProvider.get();
  }

  public static MembersInjector<FeedListActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    return new FeedListActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, appControllerProvider);
  }
}
