package com.ralbero.causelist.interfaces;

import android.support.customtabs.CustomTabsClient;

/**
 * Connection events from the Custom Tabs service. The client passed in is only usable until
 * onServiceDisconnected is called.
 */
public interface ServiceConnectionCallback {
    // Callback for when the service is connected.
    void onServiceConnected(CustomTabsClient client);

    // Callback for when the service is disconnected.
    void onServiceDisconnected();
}
