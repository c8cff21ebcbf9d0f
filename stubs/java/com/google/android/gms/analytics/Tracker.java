// Stand-in for the Google Analytics library, which no registry here serves: only the members this
// app calls. Analytics are not rebuilt here; hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
