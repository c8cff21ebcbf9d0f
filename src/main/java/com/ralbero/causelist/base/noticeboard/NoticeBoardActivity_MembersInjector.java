/*
 * Fills the three @Inject fields of NoticeBoardActivity from Dagger providers. create builds the
 * injector from the AppCompatActivity injector and one provider per field. injectMembers first
 * runs the supertype injector, then takes a value from each provider with get() and writes it
 * straight into the activity's fields.
 */
package com.ralbero.causelist.base.noticeboard;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeBoardActivity_MembersInjector implements MembersInjector<NoticeBoardActivity> {
  /**
   * Injects whatever the AppCompatActivity superclass declares before this class's own fields are
   * set.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<CustomChromeTab> customChromeTabProvider;

  public NoticeBoardActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert customChromeTabProvider != null;
    this.customChromeTabProvider = customChromeTabProvider;
  }

  @Override
  public void injectMembers(NoticeBoardActivity instance) {
    // This explicit check holds whether or not assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are written directly, so they must stay non-private and in the same package as
    // this injector.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.customChromeTab = customChromeTabProvider.get();
  }

  public static MembersInjector<NoticeBoardActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<CustomChromeTab> customChromeTabProvider) {
    return new NoticeBoardActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, customChromeTabProvider);
  }
}
