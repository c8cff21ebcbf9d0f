/*
 * Fills RegisterActivity's four @Inject fields from providers. injectMembers first runs the
 * injector for AppCompatActivity, then calls get() on each provider and assigns the result
 * straight to the field. That direct assignment only compiles because those fields are
 * package-private and this class is in the same package, so making any of them private breaks it.
 * create is a static factory that forwards its arguments to the constructor.
 */
package com.ralbero.causelist.base.loginandregister;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector
    implements MembersInjector<RegisterActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;

  private final Provider<RequestInterface> requestInterfaceProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  private final Provider<AppController> appControllerProvider;

  private final Provider<CustomChromeTab> customChromeTabProvider;

  public RegisterActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    // assert only runs when assertions are enabled; with them off, a null provider is stored here
    // and fails later at its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert appControllerProvider != null;
    this.appControllerProvider = appControllerProvider;
    assert customChromeTabProvider != null;
    this.customChromeTabProvider = customChromeTabProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection, so whether activities share an instance depends on
    // how each provider is scoped.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.appController = appControllerProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<AppController> appControllerProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new RegisterActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, appControllerProvider, customChromeTabProvider);
  }
}
