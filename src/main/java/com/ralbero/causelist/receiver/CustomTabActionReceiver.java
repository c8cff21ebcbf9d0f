package com.ralbero.causelist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/***
 *  CustomTabActionReceiver receives intents sent on interaction with custom
 *  tab activity buttons, and provides an interface to listen for the updates.
 */
public class CustomTabActionReceiver extends BroadcastReceiver{

    /**
     * Active custom tab actions favrites
     */
    static final public int FAVORITE_JUDGEMENT		= 1;
    static final public int FAVORITE_NOTICE	        = 2;
    static final  public int FAVORITE_CASE	        = 3;

    public static final String KEY_ACTION_SOURCE = "FAVORITE_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        onResult(intent.getIntExtra(KEY_ACTION_SOURCE,-1), intent);
    }

    void onResult(int REQUEST_CODE, Intent intent) {

        switch (REQUEST_CODE)
        {
            case FAVORITE_JUDGEMENT:

                break;

            case FAVORITE_NOTICE:

                break;

            case FAVORITE_CASE:

                break;
        }
    }
}
