/*
 * Populates a DisplayBoardFireBaseActivity: after the AppCompatActivity supertype injector has
 * run, requestInterface, sharedPref and helperTools are each assigned from their own provider. It
 * follows the same pattern as the other activity injectors, with one extra provider for
 * helperTools, which the activity uses to get today's date for its today-cases request.
 */
package com.ralbero.causelist.base.displayboard;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayBoardFireBaseActivity_MembersInjector implements MembersInjector<DisplayBoardFireBaseActivity> {

    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<RequestInterface> requestInterfaceProvider;
    private final Provider<SharedPref> sharedPrefProvider;
    private final Provider<HelperTools> helperToolsProvider;

    public DisplayBoardFireBaseActivity_MembersInjector(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider,
            Provider<HelperTools> helperToolsProvider) {
        // Assertions are off unless enabled at run time, so these null checks usually do nothing,
        // and a null provider only surfaces when injectMembers calls it.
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
    public void injectMembers(DisplayBoardFireBaseActivity instance) {
        // Rejects a null target before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype runs first; the three field assignments after it each write a separate
        // field and do not depend on each other.
        supertypeInjector.injectMembers(instance);
        instance.requestInterface = requestInterfaceProvider.get();
        instance.sharedPref = sharedPrefProvider.get();
        instance.helperTools = helperToolsProvider.get();
    }

    /**
     * Factory that passes its four arguments to the constructor in the same order.
     */
    public static MembersInjector<DisplayBoardFireBaseActivity> create(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider,
            Provider<HelperTools> helperToolsProvider) {
        return new DisplayBoardFireBaseActivity_MembersInjector(
                supertypeInjector,
                requestInterfaceProvider,
                sharedPrefProvider,
                helperToolsProvider);
    }
}
