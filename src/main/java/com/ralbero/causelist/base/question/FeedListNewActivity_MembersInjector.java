/*
 * Fills the injected fields of FeedListNewActivity from providers set once in the constructor.
 * injectMembers first runs the AppCompatActivity injector, then assigns requestInterface,
 * sharedPref and appController, each from a fresh provider get() call. create is a static factory
 * that takes the same arguments as the constructor.
 */
package com.ralbero.causelist.base.question;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FeedListNewActivity_MembersInjector implements MembersInjector<FeedListNewActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<AppController> appControllerProvider;

  public FeedListNewActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored without complaint.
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
  public void injectMembers(FeedListNewActivity instance) {
    // A null target is rejected before any provider is queried, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.appController = appControllerProvider.get();
  }

  public static MembersInjector<FeedListNewActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    return new FeedListNewActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, appControllerProvider);
  }
}
