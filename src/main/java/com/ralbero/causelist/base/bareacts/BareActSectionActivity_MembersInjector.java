/*
 * Fills the injectable members of BareActSectionActivity. It first delegates AppCompatActivity's
 * members to the supertype injector, then assigns requestInterface and sharedPref from their
 * providers. create is a static factory that does the same job as the constructor. The activity's
 * fields are package-private, which is why this class, in the same package, can assign them
 * directly.
 */
package com.ralbero.causelist.base.bareacts;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BareActSectionActivity_MembersInjector implements MembersInjector<BareActSectionActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public BareActSectionActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    // These assertions check only when Java assertions are enabled. Otherwise a null provider is
    // stored here and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(BareActSectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are set before the subclass's own fields. Each field then takes whatever
    // its provider returns on this call.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<BareActSectionActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new BareActSectionActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
