/*
 * Fills the injected field of a CustomChipviewAdapter: injectMembers runs the ChipViewAdapter
 * supertype injector first, then sets sharedPref from the provider, asked once per call. The
 * static create factory only wraps the constructor.
 */
package com.ralbero.causelist.adapter;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomChipviewAdapter_MembersInjector implements MembersInjector<CustomChipviewAdapter> {
  private final MembersInjector<ChipViewAdapter> supertypeInjector;
  private final Provider<SharedPref> sharedPrefProvider;

  public CustomChipviewAdapter_MembersInjector(
      MembersInjector<ChipViewAdapter> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider) {
    // These asserts apply only with Java assertions enabled; otherwise a null provider is stored
    // and fails inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sharedPrefProvider != null;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public void injectMembers(CustomChipviewAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.sharedPref = sharedPrefProvider.get();
  }

  public static MembersInjector<CustomChipviewAdapter> create(
      MembersInjector<ChipViewAdapter> supertypeInjector,
      Provider<SharedPref> sharedPrefProvider) {
    return new CustomChipviewAdapter_MembersInjector(
        supertypeInjector, sharedPrefProvider);
  }
}
