/*
 * Fills the injected fields of a PasswordResetActivity. The supertype injector first handles
 * AppCompatActivity's members, then requestInterface and sharedPref are each set from their own
 * Provider. The constructor and the static create factory take the same three arguments. Their
 * null asserts have effect only when assertions are enabled.
 */
package com.ralbero.causelist.base.loginandregister;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordResetActivity_MembersInjector implements MembersInjector<PasswordResetActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public PasswordResetActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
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
  public void injectMembers(PasswordResetActivity instance) {
    // A null activity throws a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are package-private in PasswordResetActivity, which lets this class assign them
    // directly. Each call to get() may or may not return a shared instance, depending on the
    // provider's binding.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<PasswordResetActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new PasswordResetActivity_MembersInjector(supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
