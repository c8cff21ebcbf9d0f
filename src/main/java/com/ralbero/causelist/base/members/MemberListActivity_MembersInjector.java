/*
 * Fills the injected fields of MemberListActivity. injectMembers rejects a null instance, runs the
 * injector for the AppCompatActivity supertype first, and then sets requestInterface and
 * sharedPref from their providers. The static create method passes the same three dependencies to
 * the constructor.
 */
package com.ralbero.causelist.base.members;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberListActivity_MembersInjector
    implements MembersInjector<MemberListActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;

  public MemberListActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(MemberListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, which is why the activity's @Inject fields cannot be
    // private; what each get() returns follows the provider's scope.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<MemberListActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider) {
    return new MemberListActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
  }
}
