/*
 * Populates a DisplayBoardCourtActivity after creation: the AppCompatActivity supertype injector
 * runs first, then requestInterface and sharedPref are taken from their providers and written
 * straight into the activity's package-visible fields. The providers are stored once and queried
 * on each injectMembers call.
 */
package com.ralbero.causelist.base.displayboard;

import android.support.v7.app.AppCompatActivity;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayBoardCourtActivity_MembersInjector implements MembersInjector<DisplayBoardCourtActivity> {

    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<RequestInterface> requestInterfaceProvider;
    private final Provider<SharedPref> sharedPrefProvider;

    public DisplayBoardCourtActivity_MembersInjector(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider) {
        // These checks only run with assertions enabled, so in normal builds a null provider is
        // accepted here and fails on first injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert requestInterfaceProvider != null;
        this.requestInterfaceProvider = requestInterfaceProvider;
        assert sharedPrefProvider != null;
        this.sharedPrefProvider = sharedPrefProvider;
    }

    @Override
    public void injectMembers(DisplayBoardCourtActivity instance) {
        // A null activity is refused with an explicit NullPointerException before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.requestInterface = requestInterfaceProvider.get();
        instance.sharedPref = sharedPrefProvider.get();
    }

    /**
     * Static factory that simply forwards its arguments to the constructor.
     */
    public static MembersInjector<DisplayBoardCourtActivity> create(
            MembersInjector<AppCompatActivity> supertypeInjector,
            Provider<RequestInterface> requestInterfaceProvider,
            Provider<SharedPref> sharedPrefProvider) {
        return new DisplayBoardCourtActivity_MembersInjector(
                supertypeInjector, requestInterfaceProvider, sharedPrefProvider);
    }
}
