/*
 * Dagger members injector for AddEditEventActivity. It keeps a supertype injector plus providers
 * for the request interface and shared preferences. On injectMembers it fills the activity's two
 * fields from those providers. Instances come from create, and injectMembers is called once an
 * activity object exists.
 */
package com.ralbero.causelist.base.casedetail;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditEventActivity_MembersInjector
    implements MembersInjector<AddEditEventActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public AddEditEventActivity_MembersInjector(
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
  public void injectMembers(AddEditEventActivity instance) {
    // A null target is rejected up front with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so anything AppCompatActivity needs is in place
    // before this class's own fields are set.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<AddEditEventActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
      return new AddEditEventActivity_MembersInjector(
          supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
