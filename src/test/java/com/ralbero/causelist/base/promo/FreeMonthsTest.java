/*
 * Checks that the free-months screen shows the user's own referral code, that the code matches
 * what promocode/user returns and differs between users, and that sharing sends it through a
 * chooser.
 */
package com.ralbero.causelist.base.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import org.junit.Test;

public class FreeMonthsTest extends AppTestBase {

    @Test
    public void freeMonthsShowsTheUsersOwnReferralCodeAndSharesIt() {
        Account account = newAccount(), other = newAccount();
        storeLogin(account);
        start(PromoActivity.class);
        String code = ((TextView) view(R.id.referralCode)).getText().toString();
        // The code alternates a capital letter and a digit three times, e.g. "A1B2C3".
        assertTrue(code, code.matches("^([A-Z][0-9]){3}$"));
        assertEquals(code, post("promocode/user", "sid", account.sid).optString("promocode"));
        assertNotEquals(code, post("promocode/user", "sid", other.sid).optString("promocode"));

        view(R.id.shareReferralCode).performClick();
        Intent chooser = shadowOf(host.top()).getNextStartedActivity();
        // Sharing starts a chooser; the ACTION_SEND intent with the text is inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use my referral code " + code + " "));
    }
}
