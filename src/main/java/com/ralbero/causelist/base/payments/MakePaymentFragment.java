/*
 * A support fragment whose onCreate fills requestInterface and sharedPref from the payment
 * component, so both fields can be used from onCreate onward.
 */
package com.ralbero.causelist.base.payments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;

import javax.inject.Inject;

public class MakePaymentFragment extends Fragment {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate and happens once per fragment creation.
        Injector.getPaymentComponent().inject(this);
    }
}
