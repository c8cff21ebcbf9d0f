/*
 * Fills the three injected fields of an AllCasesFragment from Dagger providers. The static create
 * method builds the injector from a parent-class injector and three providers. injectMembers
 * rejects a null instance, runs the parent injector on it, and then assigns requestInterface,
 * sharedPref and helperTools from a get() call on each provider.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllCasesFragment_MembersInjector implements MembersInjector<AllCasesFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestInterface> requestInterfaceProvider;
    private final Provider<SharedPref> sharedPrefProvider;
    private final Provider<HelperTools> helperToolsProvider;

    public AllCasesFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider, Provider<SharedPref> sharedPrefProvider, Provider<HelperTools> helperToolsProvider) {
        // These assert checks run only when Java assertions are enabled; otherwise a null provider
        // is stored here and fails later, when injectMembers calls get on it.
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
    public void injectMembers(AllCasesFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent-class members are injected first, so the three fields below are written after
        // anything the Fragment injector does.
        this.supertypeInjector.injectMembers(instance);
        instance.requestInterface = this.requestInterfaceProvider.get();
        instance.sharedPref = this.sharedPrefProvider.get();
        instance.helperTools = this.helperToolsProvider.get();
    }

    public static MembersInjector<AllCasesFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<RequestInterface> requestInterfaceProvider, Provider<SharedPref> sharedPrefProvider, Provider<HelperTools> helperToolsProvider) {
        return new AllCasesFragment_MembersInjector(supertypeInjector, requestInterfaceProvider, sharedPrefProvider, helperToolsProvider);
    }
}
