/*
 * Fills the injected fields of an AddQuestionActivity. The supertype injector first handles
 * AppCompatActivity's members, then requestInterface, sharedPref and appController are each
 * assigned from their own Provider. The static create factory simply forwards its four arguments
 * to the constructor. The null asserts there have effect only when the JVM runs with assertions
 * enabled, so without them a null provider fails only when injectMembers calls it.
 */
package com.ralbero.causelist.base.question;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddQuestionActivity_MembersInjector implements MembersInjector<AddQuestionActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<AppController> appControllerProvider;

  public AddQuestionActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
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
  public void injectMembers(AddQuestionActivity instance) {
    // A null activity fails at once with a NullPointerException, before the supertype injector or
    // any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected first, then the three fields in declaration order.
    supertypeInjector.injectMembers(instance);
    // The direct assignment relies on AddQuestionActivity's fields being package-private, as they
    // are declared. Each get() call follows the provider's own binding, so separate activities may
    // or may not share one instance.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.appController = appControllerProvider.get();
  }

  public static MembersInjector<AddQuestionActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider) {
    return new AddQuestionActivity_MembersInjector(supertypeInjector, requestInterfaceProvider, sharedPrefProvider, appControllerProvider);
  }
}
