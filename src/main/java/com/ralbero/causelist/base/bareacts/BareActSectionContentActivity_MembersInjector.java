/*
 * Fills the injectable members of BareActSectionContentActivity. It runs the AppCompatActivity
 * supertype injector first, then sets requestInterface and sharedPref from their providers.
 * Instances come from the constructor or from the equivalent static create factory. The three
 * dependencies are held as final fields, so one injector can serve many activity instances.
 */
package com.ralbero.causelist.base.bareacts;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BareActSectionContentActivity_MembersInjector implements MembersInjector<BareActSectionContentActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public BareActSectionContentActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    // Checked only when Java assertions are enabled. Otherwise a null provider is kept and
    // surfaces as a failure when injectMembers runs.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(BareActSectionContentActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, then each field gets the provider's current value.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<BareActSectionContentActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new BareActSectionContentActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
