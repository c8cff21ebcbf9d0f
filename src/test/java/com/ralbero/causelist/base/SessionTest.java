/*
 * Checks how a stored login is kept and how it ends. Home relaunched after the backend session
 * expires signs in again with the stored credentials. A stored login that no longer works leads
 * through a session screen to Login, and logout from the drawer clears the local login. The status
 * from add/user/version is read as the session's state: these tests expect 1 after a renewal and 3
 * after logout.
 */
package com.ralbero.causelist.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.loginandregister.LoginActivity;

import org.junit.Test;

public class SessionTest extends AppTestBase {

    @Test
    public void relaunchWhileSignedInLogsInSilentlyAndStoresReferenceLists() {
        Account account = newAccount();
        storeLogin(account);
        // Expires the backend session while the device still holds the login.
        post("_expire", "sid", account.sid);
        assertEquals(Home.class, topClass(home()));
        // Status 1 shows the backend holds a live session again after the silent sign-in.
        assertEquals(1, post("add/user/version", "sid", account.sid).optInt("status"));
        // The courts and categories lists are saved in separate preference files, keyed by id.
        assertEquals("High Court", app.getSharedPreferences("CAUSELIST_COURTS", Context.MODE_PRIVATE).getString("1", null));
        assertEquals("Civil", app.getSharedPreferences("categories", Context.MODE_PRIVATE).getString("1", null));
        assertEquals(account.email, ((TextView) view(R.id.userEmail)).getText().toString());
    }

    @Test
    public void anEndedSessionIsRenewedWithTheStoredLogin() {
        Account account = newAccount();
        storeLogin(account);
        post("_expire", "sid", account.sid);
        // Starting Home directly, not only through launch, also renews the session.
        assertEquals(Home.class, topClass(start(Home.class)));
        assertEquals(1, post("add/user/version", "sid", account.sid).optInt("status"));
    }

    @Test
    public void whenTheStoredLoginFailsLoginLogsOut() {
        Account account = newAccount();
        storeLogin(account);
        post("request/otp/reset/password", "mobile", account.mobile);
        // Resetting the password through an OTP makes the stored password wrong, so the silent
        // sign-in fails.
        post("reset/password", "mobile", account.mobile, "password", "other9", "otp", otp(account.mobile));
        assertEquals(SessionHandleActivity.class, topClass(start(Home.class)));
        assertEquals("Unable to update session. Please Login to continue.", ((TextView) view(R.id.messageSession)).getText().toString());

        // The session screen's OK leads to Login and removes the stored user id.
        assertEquals(LoginActivity.class, topClass(click(R.id.dialogPositiveButton)));
        assertNull(pref("userId"));
    }

    @Test
    public void logoutFromTheDrawerClearsTheSession() {
        Account account = newAccount();
        storeLogin(account);
        home();
        NavigationView drawer = view(R.id.nav_view);
        // true means the navigation menu handled the logout item.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0));
        assertEquals(LoginActivity.class, topClass(host.settle()));
        assertFalse(new com.ralbero.causelist.toolbox.SharedPref().isUserLoggedIn(app));
        // Status 3 for the old sid shows the backend ended that session; the test's Account still
        // holds the sid.
        assertEquals(3, post("add/user/version", "sid", account.sid).optInt("status"));
        assertNotNull(account.sid);
    }
}
