/*
 * Supplies a FeedDetailActivity with its dependencies. It holds an injector for the
 * AppCompatActivity part and one Provider for each injected field, and every injectMembers call
 * copies a fresh value from each provider into the instance. create is a static factory that only
 * forwards to the constructor.
 */
package com.ralbero.causelist.base.question;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedDetailActivity_MembersInjector implements MembersInjector<FeedDetailActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<AppController> appControllerProvider;

  public FeedDetailActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    // These asserts are checked only when Java assertions are enabled. Otherwise a null provider
    // is stored as is and throws at the first injectMembers call.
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
  public void injectMembers(FeedDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, then the three fields. Each field takes whatever its
    // provider returns at this moment, so whether instances are shared is decided by the provider,
    // not here.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.appController = appControllerProvider.get();
  }

  public static MembersInjector<FeedDetailActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    return new FeedDetailActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, appControllerProvider);
  }
}
