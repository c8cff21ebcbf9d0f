/*
 * Applies promo and referral codes on the promo screen and checks three things: the toast, the
 * membership expiry from causelist/payment/check, and the history rows. A code that works adds
 * calendar months to the expiry. Refused codes leave both the expiry and the history unchanged. A
 * referral code also extends the membership of the account that owns it.
 */
package com.ralbero.causelist.base.promo;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PromotionsTest extends AppTestBase {

    private static long expires(Account account) {
        return Long.parseLong(post("causelist/payment/check", "sid", account.sid).optString("expire_time"));
    }

    private static long plusMonths(long epochSeconds, int months) {
        // Calendar months in UTC, clamped at month ends, e.g. 31 Jan plus 1 month gives 28 or 29
        // Feb.
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneOffset.UTC).plusMonths(months).toEpochSecond();
    }

    private static String today() {
        // Today in the JVM's default time zone, matching the history's date column.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    }

    private String apply(String code) {
        type(R.id.promoCode, code);
        click(R.id.applyPromo);
        // The result of applying shows only as a toast, so that text is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The promo history's rows on screen, each its texts joined by " | ". */
    private List<String> history() {
        RecyclerView list = view(R.id.promotionList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.promoCode);
            TextView description = list.getChildAt(i).findViewById(R.id.promoDescription);
            TextView date = list.getChildAt(i).findViewById(R.id.date);
            TextView validity = list.getChildAt(i).findViewById(R.id.validity);
            // The " | " separator lets one string per row be compared whole.
            rows.add(code.getText() + " | " + description.getText() + " | " + date.getText() + " | " + validity.getText());
        }
        return rows;
    }

    @Test
    public void aPromoCodeAppliedFromTheDrawerExtendsTheMembershipAndShowsInTheHistory() {
        Account account = newAccount();
        storeLogin(account);
        long before = expires(account);
        home();
        NavigationView drawer = view(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_promo, 0);
        assertEquals(PromoActivity.class, topClass(host.settle()));
        // A new account starts with no promo history.
        assertEquals(List.of(), history());

        assertEquals("Promo code applied: 3 months added to your membership", apply("WELCOME3"));
        assertEquals(plusMonths(before, 3), expires(account));
        assertEquals(List.of("WELCOME3 | Welcome offer: three months free | " + today() + " | 3 months"), history());
    }

    @Test
    public void usedUnknownAndOwnReferralCodesAreRefusedWithoutChangingTheMembership() {
        Account account = newAccount();
        storeLogin(account);
        String own = post("promocode/user", "sid", account.sid).optString("promocode");
        start(PromoActivity.class);
        apply("LAWDAY1");
        // The baseline is taken after the first successful use, so only the refusals below are
        // measured.
        long before = expires(account);

        assertEquals("You have already used the code LAWDAY1", apply("LAWDAY1"));
        assertEquals("Invalid promo code", apply("NOSUCH9"));
        assertEquals("You can't apply your own referral code. Share it with your friends instead.", apply(own));
        assertEquals(before, expires(account));
        // Only the LAWDAY1 use is in the history; refused codes add no row.
        assertEquals(1, history().size());
    }

    @Test
    public void anotherUsersReferralCodeGivesBothAFreeMonthOnce() {
        Account friend = newAccount(), account = newAccount();
        String code = post("promocode/user", "sid", friend.sid).optString("promocode");
        long friendBefore = expires(friend), before = expires(account);
        storeLogin(account);
        start(PromoActivity.class);

        assertEquals("Referral code applied: you get a free month", apply(code));
        assertEquals(plusMonths(before, 1), expires(account));
        // The code's owner gets the same free month as the account applying it.
        assertEquals(plusMonths(friendBefore, 1), expires(friend));
        assertEquals(List.of(code + " | Referral code of " + friend.name + " | " + today() + " | 1 month"), history());

        assertEquals("You have already used the code " + code, apply(code));
        // Refusing the repeat also leaves the owner's expiry at one added month.
        assertEquals(plusMonths(friendBefore, 1), expires(friend));
    }
}
