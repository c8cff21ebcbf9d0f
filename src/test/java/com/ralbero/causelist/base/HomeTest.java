/*
 * Checks Home's own work apart from backend commands: a lapsed membership turns feature buttons
 * into a restriction dialog, and a payment reminder appears near or after the end of membership at
 * most once a day. The drawer's about, share and feedback items start the expected intents, and
 * back closes an open drawer before leaving. drawerItem fires a menu item the way the navigation
 * view would, without opening the drawer, and chosen unwraps the intent a chooser carries. Started
 * intents are read through the application shadow, so each read consumes one.
 */
package com.ralbero.causelist.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeBottomBarActivity;
import com.ralbero.causelist.base.payments.MyPaymentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Home's own jobs: limited access, the payment reminder and the drawer's about, share, feedback and back. */
public class HomeTest extends AppTestBase {

    private void drawerItem(int id) {
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** The intent inside the chooser the app last asked to open. */
    private Intent chosen() {
        // Consumes the next started intent, so it must follow exactly one chooser start.
        return shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void onceTheMembershipLapsesItsFeaturesAreRestrictedWithTheBackendsMessage() {
        Account account = newAccount();
        storeLogin(account);
        home();
        // Before the lapse the causelist opens its own screen, which proves the later dialogs come
        // from the lapse.
        assertEquals(MyCauselistHomeBottomBarActivity.class, topClass(click(R.id.menuCauselist)));
        post("_lapse", "sid", account.sid);
        host.back();

        // A LinkedHashMap keeps the buttons in insertion order; daily cause shares the "causelist"
        // wording with the causelist button.
        Map<Integer, String> features = new LinkedHashMap<>();
        features.put(R.id.menuDisplayBoard, "display board");
        features.put(R.id.menuCauselist, "causelist");
        features.put(R.id.menuDailyCause, "causelist");
        features.put(R.id.menuClients, "clients");
        features.put(R.id.menuNotice, "noticeboard");
        features.put(R.id.nav_Favorites, "user favourites");
        for (Map.Entry<Integer, String> feature : features.entrySet()) {
            // Favourites lives in the drawer, not on Home's grid, so it is fired as a menu item.
            if (feature.getKey() == R.id.nav_Favorites)
                drawerItem(R.id.nav_Favorites);
            else
                view(feature.getKey()).performClick();
            // Home stays on top: the feature screen never opens.
            assertEquals(Home.class, topClass(host.settle()));
            assertEquals("Access Restricted|Your membership has expired, so " + feature.getValue()
                    + " is not available. Please renew your membership to continue.|OK|", dialog());
            // Dismisses the dialog with its positive button so the next feature's dialog is the
            // latest one.
            press(android.R.id.button1);
        }
    }

    @Test
    public void theReminderShowsOncePerDayNearTheEndAndPayNowOpensPayments() {
        Account account = newAccount();
        // A fresh account is not flagged for the payment reminder.
        assertEquals(0, post("causelist/payment/check", "sid", account.sid).optInt("payment_show"));
        storeLogin(account);
        // A lapse with days set leaves the membership close to its end, which gives the "expires
        // soon" wording below.
        post("_lapse", "sid", account.sid, "days", "3");
        home();
        assertEquals("Payments|Your membership expires soon. Renew it to keep using every feature.|Cancel|Pay Now|", dialog());
        assertEquals(MyPaymentActivity.class, topClass(press(android.R.id.button1)));
        assertEquals(Home.class, topClass(host.back()));
        // Returning from payments on the same day shows no second reminder.
        assertNull(dialog());

        // One day back from now, 86,400,000 ms, which makes the stored last check old enough for
        // the reminder to show again.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // commit writes synchronously, so the next start of Home reads the changed date.
        app.getSharedPreferences("CAUSELIST", Context.MODE_PRIVATE).edit().putString("lastCheckedDate", String.valueOf(yesterday)).commit();
        // Without days the membership is lapsed outright, which switches the message to "has
        // expired".
        post("_lapse", "sid", account.sid);
        home();
        assertEquals("Payments|Your membership has expired. Renew it to keep using every feature.|Cancel|Pay Now|", dialog());
        // Cancel closes the reminder without opening payments.
        press(android.R.id.button2);
        assertNull(dialog());
    }

    @Test
    public void theDrawerOpensAboutSharesTheAppAndMailsFeedback() {
        Account account = newAccount();
        storeLogin(account);
        home();
        drawerItem(R.id.nav_about);
        // About opens the server's base address with "aboutus" appended.
        assertEquals(System.getProperty("causelist.server") + "aboutus", shadowOf(app).getNextStartedActivity().getDataString());

        drawerItem(R.id.nav_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out \"Causelist\" - An easy way to keep updated on your cases listed every day. Download at - "
                + app.getString(R.string.app_url), share.getStringExtra(Intent.EXTRA_TEXT));

        drawerItem(R.id.nav_feedback);
        Intent feedback = chosen();
        assertEquals("message/rfc822", feedback.getType());
        assertEquals("support@causelist.invalid", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The feedback text ends with the login and device details; manufacturer and model are
        // joined with no separator between them.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nLogin Id: " + account.email + "\nDevice Manufacturer: "
                + Build.MANUFACTURER + Build.MODEL + "\nOS Version: " + Build.VERSION.RELEASE + "\nApp Version: 1.0"));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingHome() {
        storeLogin(newAccount());
        home();
        DrawerLayout drawer = view(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back keeps Home on top.
        assertEquals(Home.class, topClass(host.back()));
        drawer.computeScroll(); // the host draws no frames: end the drawer's slide as one would
        host.settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // That first back started nothing, so it only closed the drawer.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second back on the closed drawer starts the home-screen intent, and Home does not
        // finish, so the app is only sent to the background.
        host.top().onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(host.top().isFinishing());
    }
}
