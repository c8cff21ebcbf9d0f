// Stand-in for the Google Analytics library, which no registry here serves: only the members this
// app calls. Analytics are not rebuilt here, so every call is a no-op.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void dispatchLocalHits() {
    }

    /** A tracker configured by an XML resource (tracking id etc.); its hits are dropped. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
