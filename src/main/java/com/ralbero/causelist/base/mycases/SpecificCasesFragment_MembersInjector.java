/*
 * Sets the injected requestInterface, sharedPref and helperTools fields of a
 * SpecificCasesFragment. The static create method wraps a parent-class injector and three
 * providers. injectMembers rejects a null instance, runs the parent injector, then pulls one value
 * from each provider and writes it into the matching field.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecificCasesFragment_MembersInjector implements MembersInjector<SpecificCasesFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestInterface> requestInterfaceProvider;
    private final Provider<SharedPref> sharedPrefProvider;
    private final Provider<HelperTools> helperToolsProvider;

    public SpecificCasesFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider, Provider<SharedPref> sharedPrefProvider, Provider<HelperTools> helperToolsProvider) {
        // The asserts only check when assertions are enabled; with them off, a null provider is
        // accepted here and fails only when injectMembers calls get on it.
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
    public void injectMembers(SpecificCasesFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Fragment injector runs before the fields are written, so the values assigned below
        // are the ones that remain.
        this.supertypeInjector.injectMembers(instance);
        // get is called on every injection, so whether instances are shared between fragments
        // depends on how each provider is scoped.
        instance.requestInterface = this.requestInterfaceProvider.get();
        instance.sharedPref = this.sharedPrefProvider.get();
        instance.helperTools = this.helperToolsProvider.get();
    }

    public static MembersInjector<SpecificCasesFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider, Provider<SharedPref> sharedPrefProvider, Provider<HelperTools> helperToolsProvider) {
        return new SpecificCasesFragment_MembersInjector(supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
    }
}
