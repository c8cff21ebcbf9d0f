// Stand-in for the Google Analytics library, which no registry here serves: only the members this
// app calls.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        return t + " {" + threadName + "}";
    }
}
