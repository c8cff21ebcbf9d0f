/*
 * Fills the injected fields of a SearchPatternActivity. injectMembers first runs the
 * AppCompatActivity injector. It then sets requestInterface, sharedPref and helperTools from their
 * providers, in that order. The constructor and the create factory only store the four arguments,
 * so no provider is asked for a value until injectMembers runs.
 */
package com.ralbero.causelist.base.myschedule;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPatternActivity_MembersInjector implements MembersInjector<SearchPatternActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<HelperTools> helperToolsProvider;

  public SearchPatternActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    // These asserts only check when Java assertions are enabled. Otherwise a null argument is
    // stored, and it only fails as a NullPointerException when injectMembers uses it.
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
  public void injectMembers(SearchPatternActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members declared on AppCompatActivity are injected first, before this class's own three
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so whether the activity gets a shared or a fresh instance
    // depends only on the provider that was passed in.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.helperTools = helperToolsProvider.get();
  }

  public static MembersInjector<SearchPatternActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    return new SearchPatternActivity_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
  }
}
