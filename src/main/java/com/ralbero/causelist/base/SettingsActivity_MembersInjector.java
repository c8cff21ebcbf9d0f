/*
 * Fills the injected fields of a SettingsActivity from the providers it was built with.
 * injectMembers first hands the instance to the supertype injector for AppCompatActivity, then
 * sets sharedPref and requestInterface with one get() call on each provider.
 */
package com.ralbero.causelist.base;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<RequestInterface> requestInterfaceProvider;

  public SettingsActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null instance is rejected before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.sharedPref = sharedPrefProvider.get();
    instance.requestInterface = requestInterfaceProvider.get();
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor.
   */
  public static MembersInjector<SettingsActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new SettingsActivity_MembersInjector(
        supertypeInjector, sharedPrefProvider, requestInterfaceProvider);
  }
}
