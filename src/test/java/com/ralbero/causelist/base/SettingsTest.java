package com.ralbero.causelist.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    private static final int[] SWITCHES = {R.id.causelist_sms, R.id.noticeboard_sms, R.id.causelist_notification,
            R.id.noticeboard_notification, R.id.events_notification, R.id.questions_notification};

    private void openSettings() {
        start(Home.class);
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class, topClass(host.settle()));
    }

    /** The switches' states, "1" or "0" each, in the screen's order. */
    private String switches() {
        StringBuilder states = new StringBuilder();
        for (int id : SWITCHES)
            states.append(((SwitchCompat) view(id)).isChecked() ? "1" : "0");
        return states.toString();
    }

    private static String stored(Account account) {
        JSONObject settings = post("user/settings", "sid", account.sid).optJSONObject("settings");
        String[] names = {"cl_msg", "nb_msg", "cl_notification", "nb_notification", "events_notification", "forum_notification"};
        StringBuilder states = new StringBuilder();
        for (String name : names)
            states.append(settings.optString(name));
        return states.toString();
    }

    @Test
    public void savedSwitchesAreStoredForTheUserAndShownWhenReopened() {
        Account account = newAccount(), other = newAccount();
        storeLogin(account);
        openSettings();
        assertEquals("111111", switches());
        assertFalse(view(R.id.save_settings).isEnabled());

        ((SwitchCompat) view(R.id.noticeboard_sms)).setChecked(false);
        ((SwitchCompat) view(R.id.questions_notification)).setChecked(false);
        assertTrue(view(R.id.save_settings).isEnabled());
        click(R.id.save_settings);
        assertEquals("Your settings have been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("101110", stored(account));
        assertEquals("111111", stored(other));

        host.back();
        openSettings();
        assertEquals("101110", switches());
    }
}
