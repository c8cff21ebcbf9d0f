/*
 * Fills the injected field of a CaseListTagsChipAdapter: injectMembers runs the ChipViewAdapter
 * supertype injector first, then sets sharedPref from the provider, which is asked again on every
 * call. The static create factory only wraps the constructor.
 */
package com.ralbero.causelist.adapter;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseListTagsChipAdapter_MembersInjector implements MembersInjector<CaseListTagsChipAdapter> {
  private final MembersInjector<ChipViewAdapter> supertypeInjector;
  private final Provider<SharedPref> sharedPrefProvider;

  public CaseListTagsChipAdapter_MembersInjector(
      MembersInjector<ChipViewAdapter> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider) {
    // The asserts only take effect with Java assertions enabled; without them a null provider is
    // accepted and fails at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(CaseListTagsChipAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are set before this class's field.
    supertypeInjector.injectMembers(instance);
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<CaseListTagsChipAdapter> create(
      MembersInjector<ChipViewAdapter> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider) {
    return new CaseListTagsChipAdapter_MembersInjector(
        supertypeInjector, sharedPrefProvider);
  }
}
