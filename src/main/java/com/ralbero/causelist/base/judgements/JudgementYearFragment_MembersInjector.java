/*
 * Fills the two @Inject fields of JudgementYearFragment. The Fragment supertype injector runs
 * first, and then a value is taken from each provider. The constructor keeps the three
 * collaborators and the static create method builds the same object.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JudgementYearFragment_MembersInjector implements MembersInjector<JudgementYearFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<RequestInterface> requestInterfaceProvider;
    private final Provider<SharedPref> sharedPrefProvider;

    public JudgementYearFragment_MembersInjector(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider) {
        // These asserts reject null collaborators only when Java assertions are enabled; otherwise
        // a null is stored and fails later, in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert requestInterfaceProvider != null;
        this.requestInterfaceProvider = requestInterfaceProvider;
        assert sharedPrefProvider != null;
        this.sharedPrefProvider = sharedPrefProvider;
    }

    @Override
    public void injectMembers(JudgementYearFragment instance) {
        // A null fragment is rejected up front, before the supertype injector or any provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // get() is called on every injection, so whether fragments share one instance depends on
        // how each provider is scoped.
        instance.requestInterface = requestInterfaceProvider.get();
        instance.sharedPref = sharedPrefProvider.get();
    }

    public static MembersInjector<JudgementYearFragment> create(
            MembersInjector<Fragment> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider) {
        return new JudgementYearFragment_MembersInjector(
                supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
    }
}
