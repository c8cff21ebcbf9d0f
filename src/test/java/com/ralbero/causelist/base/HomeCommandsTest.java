/*
 * Drives Home against a backend whose answers are set through JVM system properties, then checks
 * which dialog appears and what each of its buttons starts. Each test stores a login, starts or
 * launches Home, and reads the dialog as its title, message and button labels joined by bars. It
 * then taps a button through tap, which drains every activity the app asked to open. Properties
 * are changed between starts inside a test, so the order of those steps decides which answer each
 * start sees.
 */
package com.ralbero.causelist.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The commands the backend answers Home's device report with, and what each dialog's buttons do. */
public class HomeCommandsTest extends AppTestBase {

    /**
     * tap renders an intent without data as String.valueOf of its category set, which is how the
     * launcher intent comes out as HOME_SCREEN; MARKET is the store address that both update
     * buttons open.
     */
    private static final String HOME_SCREEN = "{android.intent.category.HOME}", MARKET = "market://details?id=com.ralbero.causelist";

    /**
     * System properties live for the whole JVM, so without this reset a test's maintenance, notice
     * or build bounds would reach every later test.
     */
    @After
    public void clearSettings() {
        for (String setting : new String[]{"backend.maintenance", "backend.notice", "backend.minBuild", "backend.latestBuild"})
            System.clearProperty(setting);
    }

    /** Taps a button of the command's dialog; returns what the app asks to open (address or categories). */
    private List<String> tap(int button) {
        // Needs a dialog already shown; the button is found by id inside the latest one.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        List<String> started = new ArrayList<>();
        // Each call consumes one started intent until none is left; adding each at index 0
        // reverses the order in which they are drained.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            started.add(0, next.getData() != null ? next.getData().toString() : String.valueOf(next.getCategories()));
        return started;
    }

    @Test
    public void anAccountIsAskedForAnAdvocatePatternAtLaunchUntilItHasOne() {
        // A fresh account has no advocate pattern, so launch first lands on the add-pattern
        // screen, and back returns to Home beneath it.
        Account account = newAccount();
        storeLogin(account);
        Activity top = launch();
        assertEquals(AddCasePatternActivity.class, topClass(top));
        assertEquals("action.Pattern.Add", top.getIntent().getAction());
        assertEquals(Home.class, topClass(host.back()));

        // Registers a pattern on the backend directly, so the next launch finds one and stays on
        // Home.
        post("add_pattern", "sid", account.sid, "court_name", "High Court", "pattern_name", "P. Thomas");
        assertEquals(Home.class, topClass(launch()));
    }

    @Test
    public void belowTheMinimumBuildAnUpdateIsForcedAndBelowTheLatestOffered() {
        storeLogin(newAccount());
        // These bounds show the app's build counts as 1: it is below a minimum of 2, which forces
        // an update, while a minimum of 1 with a latest of 3 only offers one.
        System.setProperty("backend.minBuild", "2");
        System.setProperty("backend.latestBuild", "3");
        start(Home.class);
        assertEquals("Update|This version is no longer supported. Please update the app to continue.|OK|", dialog());
        // The forced dialog cannot be cancelled, so back cannot dismiss it and skip the update.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // OK sends the app to the home screen and opens the store page.
        assertEquals(List.of(HOME_SCREEN, MARKET), tap(R.id.dialogPositiveButton));

        System.setProperty("backend.minBuild", "1");
        start(Home.class);
        assertEquals("Update|A new version of the app is available.|SKIP|OK|", dialog());
        // SKIP starts nothing and closes the offer.
        assertEquals(List.of(), tap(R.id.dialogNegativeButton));
        assertNull(dialog());
        start(Home.class);
        // OK on the offer opens only the store and leaves Home on top, unlike the forced update.
        assertEquals(List.of(MARKET), tap(R.id.dialogPositiveButton));
        assertEquals(Home.class, topClass(host.top()));
    }

    @Test
    public void maintenanceComesBeforeANoticeAndSendsTheAppToTheBackground() {
        storeLogin(newAccount());
        System.setProperty("backend.notice", "Court holidays from Monday");
        System.setProperty("backend.maintenance", "Down for maintenance till 6 pm");
        // Both properties are set, yet only maintenance is shown, so it takes precedence over the
        // notice.
        start(Home.class);
        assertEquals("Maintenance|Down for maintenance till 6 pm|OK|", dialog());
        assertEquals(List.of(HOME_SCREEN), tap(R.id.dialogPositiveButton));

        System.clearProperty("backend.maintenance");
        // With maintenance cleared, Home stays on top and the notice arrives as a toast instead of
        // a dialog.
        assertEquals(Home.class, topClass(start(Home.class)));
        assertEquals("Court holidays from Monday", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBlockedAccountIsSentToLoginAndRefusedThere() {
        Account account = newAccount();
        storeLogin(account);
        // The block is applied on the backend after the login was stored, so Home meets it on its
        // next report.
        post("_block", "sid", account.sid);
        start(Home.class);
        assertEquals("Invalid User|Your membership may be invalid or expired.|OK|", dialog());
        assertEquals(LoginActivity.class, topClass(press(R.id.dialogPositiveButton)));
        // Leaving for Login also removes the stored user id.
        assertNull(pref("userId"));

        type(R.id.userName, account.email);
        type(R.id.password, account.password);
        click(R.id.signIn);
        // Signing in again with the same credentials is refused with a snackbar, so the block is
        // not only local.
        assertEquals("This account has been blocked. Please contact support.", snackbar());
    }
}
