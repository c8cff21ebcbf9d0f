/*
 * Sets the requestInterface, sharedPref and helperTools fields of a MyEventsFragment from
 * providers, after the Fragment supertype injector has run on the same instance. create is a
 * static factory over the four collaborators. A provider is asked for a value each time a fragment
 * is injected, so sharing depends on that provider's scope.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyEventsFragment_MembersInjector implements MembersInjector<MyEventsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<HelperTools> helperToolsProvider;

  public MyEventsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    // Assert statements are checked only with assertions enabled. Otherwise a null is kept and
    // surfaces at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert requestInterfaceProvider != null;
    this.requestInterfaceProvider = requestInterfaceProvider;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
    assert helperToolsProvider != null;
    this.helperToolsProvider = helperToolsProvider;
  }

  @Override
  public void injectMembers(MyEventsFragment instance) {
    // Rejects a null target up front with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the field assignments so inherited members are injected first.
    supertypeInjector.injectMembers(instance);
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.helperTools = helperToolsProvider.get();
  }

  public static MembersInjector<MyEventsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    return new MyEventsFragment_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
  }
}
