/*
 * Fills the three injected fields of a MemberDetailActivity from their providers, after the
 * supertype injector has handled the AppCompatActivity members. Every injectMembers call asks each
 * provider for a value, so whether instances are shared depends on the providers themselves.
 */
package com.ralbero.causelist.base.members;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberDetailActivity_MembersInjector implements MembersInjector<MemberDetailActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AppController> appControllerProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<RequestInterface> requestInterfaceProvider;

  public MemberDetailActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppController> appControllerProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails only when it is used.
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
  public void injectMembers(MemberDetailActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then the activity's own fields.
    supertypeInjector.injectMembers(instance);
    instance.appController = appControllerProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.requestInterface = requestInterfaceProvider.get();
  }

  /**
   * Static factory that only wraps the constructor, with the same arguments and checks.
   */
  public static MembersInjector<MemberDetailActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AppController> appControllerProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<RequestInterface> requestInterfaceProvider) {
    return new MemberDetailActivity_MembersInjector(
        supertypeInjector,
        appControllerProvider,
        sharedPrefProvider,
        requestInterfaceProvider);
  }
}
