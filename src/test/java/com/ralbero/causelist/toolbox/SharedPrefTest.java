/*
 * Checks SharedPref against the Robolectric application. isAlreadyCheckedToday returns false on
 * the first call for a calendar day and true on later calls that same day. Saving a map under
 * "CAUSELIST" marks the user as logged in. logOutUser clears the stored values and starts
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralbero.causelist.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralbero.causelist.base.loginandregister.LoginActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref sharedPref = new SharedPref();

    @Test
    public void paymentCheckRunsOncePerCalendarDay() {
        Calendar morning = Calendar.getInstance();
        // set leaves the seconds and milliseconds from the current time; only the day matters
        // here.
        morning.set(2026, Calendar.MARCH, 4, 8, 0);
        Calendar evening = (Calendar) morning.clone();
        evening.set(Calendar.HOUR_OF_DAY, 22);
        Calendar nextDay = (Calendar) morning.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);

        // Morning is false as the first check of the day. Evening on the same day is true. The
        // next day is false once and then true, so the first call of a day records it.
        assertFalse(sharedPref.isAlreadyCheckedToday(app, morning));
        assertTrue(sharedPref.isAlreadyCheckedToday(app, evening));
        assertFalse(sharedPref.isAlreadyCheckedToday(app, nextDay));
        assertTrue(sharedPref.isAlreadyCheckedToday(app, nextDay));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        HashMap<String, String> login = new HashMap<>();
        login.put("userId", "42");
        login.put("userEmail", "a@b.com");
        // Saving a map that holds userId under "CAUSELIST" makes isUserLoggedIn true.
        sharedPref.save(app, "CAUSELIST", login);
        assertTrue(sharedPref.isUserLoggedIn(app));

        sharedPref.logOutUser(app, "CAUSELIST");

        assertFalse(sharedPref.isUserLoggedIn(app));
        // After logout, userId reads back as null.
        assertNull(sharedPref.getValue(app, "CAUSELIST", "userId"));
        // The next started activity is the intent logOutUser sent, which names LoginActivity and
        // carries CLEAR_TOP.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
