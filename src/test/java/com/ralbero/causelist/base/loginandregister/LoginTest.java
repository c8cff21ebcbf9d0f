/*
 * Robolectric tests of launching and signing in. launch opens the app fresh and, without a stored
 * login, shows LoginActivity. A login by email or by mobile opens AddCasePatternActivity with Home
 * beneath it, and the session is checked in the stored prefs. A wrong password gives the server's
 * message in a snackbar, while the app's own input checks show toasts.
 */
package com.ralbero.causelist.base.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.SplashScreen;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheLoginScreen() {
        assertEquals(LoginActivity.class, topClass(launch()));
    }

    @Test
    public void backDuringTheSplashLeavesTheAppClosed() {
        // Builds SplashScreen from a launcher intent and takes it through setup, so it runs as it
        // does on a real launch.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class)).setup();
        splash.get().onBackPressed();
        // The splash is destroyed after back, then the main looper runs two seconds ahead so any
        // delayed start would fire. No activity may be started.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginWithEmailStoresTheSessionAndOpensHome() {
        Account account = newAccount();
        launch();
        type(R.id.userName, account.email);
        type(R.id.password, account.password);
        // A successful sign-in first opens AddCasePatternActivity, and going back from it shows
        // Home.
        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.signIn)));
        assertEquals(Home.class, topClass(host.back()));
        // The "userId" pref holds the session id the server gave the account.
        assertEquals(account.sid, pref("userId"));
        assertEquals(account.email, pref("userEmail"));
    }

    @Test
    public void loginWithMobileOpensHome() {
        Account account = newAccount();
        launch();
        type(R.id.userName, account.mobile);
        type(R.id.password, account.password);
        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.signIn)));
        assertEquals(Home.class, topClass(host.back()));
        // "userEmail" stores the login id as typed, which here is the mobile number.
        assertEquals(account.mobile, pref("userEmail"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Account account = newAccount();
        launch();
        type(R.id.userName, account.email);
        type(R.id.password, "wrong");
        assertEquals(LoginActivity.class, topClass(click(R.id.signIn)));
        assertEquals("Invalid login or password", snackbar());
    }

    @Test
    public void badLoginIdOrEmptyPasswordShowsTheAppsMessage() {
        launch();
        // "12345" is neither an email nor a valid mobile, so the id check fails before the
        // password is looked at.
        type(R.id.userName, "12345");
        type(R.id.password, "x");
        click(R.id.signIn);
        assertEquals("Please enter valid email/mobile", ShadowToast.getTextOfLatestToast());
        type(R.id.userName, "a@mail.com");
        // With a valid id, an empty password gets its own message and the screen stays on login.
        type(R.id.password, "");
        click(R.id.signIn);
        assertEquals("Please enter valid password", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, topClass(host.top()));
    }
}
