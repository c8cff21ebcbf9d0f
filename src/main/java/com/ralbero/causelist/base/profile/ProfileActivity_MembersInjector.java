/*
 * Fills the injectable fields of a ProfileActivity. The AppCompatActivity-level injector runs
 * first. Then the app controller, the shared-preferences helper and the request interface are each
 * taken from their own Provider and assigned straight to the activity's fields. The providers are
 * fixed at construction and shared by every injection made through this object.
 */
package com.ralbero.causelist.base.profile;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector
    implements MembersInjector<ProfileActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AppController> appControllerProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<RequestInterface> requestInterfaceProvider;

  public ProfileActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppController> appControllerProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and only fails, with a NullPointerException, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appControllerProvider != null;
    this.appControllerProvider = appControllerProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before the activity's own fields. Each get() below is called
    // once per injection, so whether repeated injections share an object depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.appController = appControllerProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.requestInterface = requestInterfaceProvider.get();
  }

  /**
   * Static factory that takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<ProfileActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppController> appControllerProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new ProfileActivity_MembersInjector(
        supertypeInjector, appControllerProvider, sharedPrefProvider, requestInterfaceProvider);
  }
}
