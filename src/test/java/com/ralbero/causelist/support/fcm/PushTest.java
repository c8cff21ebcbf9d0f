/*
 * Drives push handling through host.push, which returns the activity on top once the notification
 * is tapped. Payloads are JSON with title, message and action; the action chooses the screen that
 * opens. A plain-text push is shown with the title "Causelist" and its text unchanged. Each test
 * signs in a new account first. The last test refreshes the FCM token and reads it back from the
 * stored preferences.
 */
package com.ralbero.causelist.support.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;
import com.ralbero.causelist.base.mycases.MyCasesHomeActivity;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeBottomBarActivity;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity;
import com.ralbero.causelist.base.payments.MyPaymentActivity;
import com.ralbero.causelist.base.question.FeedListNewActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push notifications: the service's notification, its tap through the splash to Home's routing, and token refresh. */
public class PushTest extends AppTestBase {

    /**
     * Builds the payload by string concatenation with no escaping, so title and action must not
     * contain quotes or backslashes.
     */
    private static String push(String title, String action) {
        return "{\"title\":\"" + title + "\",\"message\":\"Tap to see it\",\"action\":\"" + action + "\"}";
    }

    /** The title and text of the one notification the service posted. */
    private String notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first posted notification. Each test reads it only after its first push, so
        // this is that push's notification.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        return posted.extras.getString(Notification.EXTRA_TITLE) + "|" + posted.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void aCauselistNotificationOpensMyCauselist() {
        storeLogin(newAccount());
        // The todayCauselist action opens MyCauselistHomeBottomBarActivity.
        assertEquals(MyCauselistHomeBottomBarActivity.class, topClass(host.push(push("Your cases today", "todayCauselist"))));
        assertEquals("Your cases today|Tap to see it", notification());
    }

    @Test
    public void eachActionOpensItsScreenAndPlainTextOpensHome() {
        storeLogin(newAccount());
        // Map.of has no fixed iteration order, so every push in the loop below must open its
        // screen whatever came before. The key is the assertion message that names a failing
        // action.
        Map<String, Class<?>> screens = Map.of("noticeBoard", NoticeCourtActivity.class, "questions", FeedListNewActivity.class,
                "addPattern", MyCasesHomeActivity.class, "makePayment", MyPaymentActivity.class);
        // A plain-text push opens AddCasePatternActivity, and going back from it lands on Home.
        assertEquals(AddCasePatternActivity.class, topClass(host.push("Court closed tomorrow")));
        assertEquals("Causelist|Court closed tomorrow", notification());
        assertEquals(Home.class, topClass(host.back()));

        for (Map.Entry<String, Class<?>> screen : screens.entrySet())
            assertEquals(screen.getKey(), screen.getValue(), topClass(host.push(push("News", screen.getKey()))));
    }

    @Test
    public void aPlainTextStartingWithABracketedWordIsShown() {
        storeLogin(newAccount());
        // A text that starts with a bracketed word is still shown whole under the default title.
        host.push("[Update] Court 3 sits at 2 pm");
        assertEquals("Causelist|[Update] Court 3 sits at 2 pm", notification());
    }

    @Test
    public void aTokenRefreshStoresTheToken() {
        // Builds the service with Robolectric and calls onTokenRefresh directly. The stored
        // "fcmToken" preference must equal FirebaseInstanceId's token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref("fcmToken"));
    }
}
