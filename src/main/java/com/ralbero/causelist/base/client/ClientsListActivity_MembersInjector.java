/*
 * Fills the two @Inject fields of ClientsListActivity from their providers after running the
 * injector for AppCompatActivity. create only wraps the constructor, whose assert checks against
 * null arguments take effect only when assertions are enabled. Each injectMembers call asks the
 * providers again, so whether instances are shared depends on how those providers are bound.
 */
package com.ralbero.causelist.base.client;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientsListActivity_MembersInjector
    implements MembersInjector<ClientsListActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public ClientsListActivity_MembersInjector(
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
  public void injectMembers(ClientsListActivity instance) {
    if (instance == null) {
      // A null activity fails at once with a clear message instead of at the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass's members are injected first, and this class's fields are set after them.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<ClientsListActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
      return new ClientsListActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
