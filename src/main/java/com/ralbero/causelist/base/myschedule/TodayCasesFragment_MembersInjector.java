/*
 * Fills the injected fields of a TodayCasesFragment. injectMembers runs the Fragment injector and
 * then assigns requestInterface, sharedPref and helperTools from their providers. The fragment's
 * own inject call has to complete before it reads sharedPref or helperTools. create and the
 * constructor only store the four arguments, so no provider is asked for a value before injection.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayCasesFragment_MembersInjector implements MembersInjector<TodayCasesFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestInterface> requestInterfaceProvider;
  private final Provider<SharedPref> sharedPrefProvider;
  private final Provider<HelperTools> helperToolsProvider;

  public TodayCasesFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    // These asserts only check when Java assertions are enabled. Otherwise a null argument is
    // stored, and it only fails once injectMembers calls it.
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
  public void injectMembers(TodayCasesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members declared on Fragment are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call fetches a new value from the provider, so repeated injection may replace the
    // fragment's earlier instances.
    instance.requestInterface = requestInterfaceProvider.get();
    instance.sharedPref = sharedPrefProvider.get();
    instance.helperTools = helperToolsProvider.get();
  }

  public static MembersInjector<TodayCasesFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestInterface> requestInterfaceProvider,
      Provider<SharedPref> sharedPrefProvider,
      Provider<HelperTools> helperToolsProvider) {
    return new TodayCasesFragment_MembersInjector(
        supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
  }
}
