/*
 * Exercises the payments screen against the backend: membership expiry in the title, the product
 * list, payment history, and checkout through the PaidCheckout test double. It also covers resolve
 * requests and the backend's refusals. Expiry is read from causelist/payment/check as epoch
 * seconds and compared with what the screen shows. PaidCheckout is reset after each test, so a
 * success armed by pay() affects only that test.
 */
package com.ralbero.causelist.base.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.payUMoney.sdk.PaidCheckout;
import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Payments: membership and products, history, checkout, resolve requests and refusals. */
public class MyPaymentActivityTest extends AppTestBase {

    /**
     * Product node ids sent as product_nid: 301 is the quarterly membership and 302 the
     * half-yearly one.
     */
    private static final String QUARTERLY = "301", HALF_YEARLY = "302";

    @After
    public void unpaid() {
        // Clears any payment result armed by PaidCheckout.pay so it cannot carry over into the
        // next test.
        PaidCheckout.unpaid();
    }

    private static long expires(Account account) {
        // expire_time comes back as a string of epoch seconds, hence the parse.
        return Long.parseLong(post("causelist/payment/check", "sid", account.sid).optString("expire_time"));
    }

    private static String date(long epochSeconds) {
        // Formats in the JVM's default time zone with English month names, e.g. "02-May-2019", to
        // match the title and history dates.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(epochSeconds * 1000);
    }

    private String title() {
        TextView title = view(R.id.paymentTitle);
        // Appends the title colour so one string shows both state and wording: green for a running
        // membership, red for any other colour.
        return title.getText() + (title.getCurrentTextColor() == app.getColor(android.R.color.holo_green_dark) ? " (green)" : " (red)");
    }

    /** Taps the product in the list and confirms, which starts the checkout. */
    private void buy(int position) {
        ((RecyclerView) view(R.id.productList)).getChildAt(position).performClick();
        host.settle();
        // button1 is the dialog's positive button, Confirm, which starts the checkout.
        press(android.R.id.button1);
    }

    @Test
    public void theDrawersPaymentsShowTheMembershipAndProducts() {
        Account account = newAccount();
        storeLogin(account);
        home();
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_payment, 0);
        assertEquals(MyPaymentActivity.class, topClass(host.settle()));
        assertEquals("Your account expires on \n" + date(expires(account)) + " (green)", title());
        assertEquals(List.of("Quarterly membership|₹ 299.00|Every feature for three months|3 Months|",
                "Half-yearly membership|₹ 549.00|Every feature for six months|6 Months|",
                "Yearly membership|₹ 999.00|Every feature for a year|12 Months|"), rowTexts(R.id.productList));
        // The empty-history message is visible because a new account has no payments yet.
        assertTrue(shown(view(R.id.listEmptyMessage)));
    }

    @Test
    public void aSwipeReloadsTheLapsedMembershipAndNewPayments() {
        Account account = newAccount();
        storeLogin(account);
        start(MyPaymentActivity.class);
        // The lapse and the new payment are posted after the screen has loaded, so only the swipe
        // can make them appear.
        post("_lapse", "sid", account.sid);
        post("causelist/payment", "sid", account.sid, "product_nid", QUARTERLY, "type", "1");
        swipe(R.id.swipeRefreshPayment);
        assertEquals("Your account expired on \n" + date(expires(account)) + " (red)", title());
        // The refresh spinner must stop once the reload finishes.
        assertFalse(((SwipeRefreshLayout) view(R.id.swipeRefreshPayment)).isRefreshing());
        assertFalse(shown(view(R.id.listEmptyMessage)));
        assertEquals(1, rowTexts(R.id.paymentList).size());
    }

    @Test
    public void aCancelledCheckoutIsRecordedAsFailedAndLeavesTheMembership() {
        Account account = newAccount();
        storeLogin(account);
        long before = expires(account);
        start(MyPaymentActivity.class);
        ((RecyclerView) view(R.id.productList)).getChildAt(0).performClick();
        host.settle();
        assertEquals("Proceed to Pay|You have chosen \"Quarterly membership\" . Tap CONFIRM to proceed.|Cancel|Confirm|", dialog());
        press(android.R.id.button1);
        // With no pay() armed, the checkout double returns a cancellation, which the app shows in
        // this dialog.
        assertEquals("Legal Astra Payment|Payment Cancelled|OK|", dialog());
        press(android.R.id.button1);

        assertEquals("Your payment did not go through.", ShadowToast.getTextOfLatestToast());
        List<String> history = rowTexts(R.id.paymentList);
        assertEquals(1, history.size());
        // The failed entry has a generated "TXN" plus digits id, today's date with an hh:mm AM/PM
        // time, status Failed and the cancellation message.
        assertTrue(history.get(0), history.get(0).matches("Quarterly membership\\|₹ 299.00\\|Txn Id: TXN\\d+\\|Txn Date: "
                + date(System.currentTimeMillis() / 1000) + " \\d\\d:\\d\\d [AP]M\\|Failed\\|Payment Cancelled\\|"));
        // A failed payment leaves the expiry time exactly as it was.
        assertEquals(before, expires(account));
    }

    @Test
    public void aPaidCheckoutExtendsTheMembershipByTheProductsDuration() {
        Account account = newAccount();
        storeLogin(account);
        long before = expires(account);
        // Arms the next checkout to succeed with this payment id.
        PaidCheckout.pay("PAYU-4711");
        start(MyPaymentActivity.class);
        // Position 2 is the third product, the yearly membership of 12 months.
        buy(2);
        assertEquals("Legal Astra Payment|Payment Successful. Your membership will be updated within the next two days.|OK|", dialog());
        press(android.R.id.button1);

        // Adds 12 calendar months in UTC, which clamps to month ends: 29 Feb 2020 plus 12 months
        // gives 28 Feb 2021, not a fixed 365 days.
        long after = Instant.ofEpochSecond(before).atZone(ZoneOffset.UTC).plusMonths(12).toEpochSecond();
        assertEquals(after, expires(account));
        assertEquals("Your account expires on \n" + date(after) + " (green)", title());
        assertTrue(rowTexts(R.id.paymentList).get(0).contains("|Success|Payment Successful."));
    }

    @Test
    public void aPendingPaymentsRequestIsRecordedAndShown() {
        Account account = newAccount();
        storeLogin(account);
        post("causelist/payment", "sid", account.sid, "product_nid", HALF_YEARLY, "type", "1");
        start(MyPaymentActivity.class);
        // A payment created through the backend but never completed shows as Pending, with a
        // button to request an update.
        assertTrue(rowTexts(R.id.paymentList).get(0).endsWith("|Pending|Awaiting payment|Request update|"));

        click(R.id.requestButton);
        assertEquals("Your request has been recorded.", ShadowToast.getTextOfLatestToast());
        // The request changes the row's message in place; it stays Pending.
        assertTrue(rowTexts(R.id.paymentList).get(0).endsWith("|Pending|You asked us to resolve this payment. We will update it within two days.|"));
    }

    @Test
    public void theBackendRefusesAPendingOrUnknownProductAndClosedPayments() {
        Account account = newAccount(), other = newAccount();
        storeLogin(account);
        // Keeps the pending payment's id to drive update calls directly below.
        String pending = post("causelist/payment", "sid", account.sid, "product_nid", HALF_YEARLY, "type", "1").optString("transaction_nid");
        start(MyPaymentActivity.class);
        buy(1);
        // A second purchase of a product with a pending payment is refused before checkout.
        assertEquals("Error!|A payment for Half-yearly membership is still pending. Tap its request button to have it resolved.|OK|", dialog());

        assertEquals("This product is not on sale.", post("causelist/payment", "sid", account.sid, "product_nid", "399", "type", "1").optString("message"));
        // Status 4 on another account's payment is refused as unknown, and status 2 is not
        // accepted as a result. Status 4 then closes the payment as failed, and any later update,
        // such as 6, is refused as closed.
        assertEquals("No such payment", update(other, pending, "4", ""));
        assertEquals("Unknown payment result", update(account, pending, "2", ""));
        assertEquals("Your payment did not go through.", update(account, pending, "4", ""));
        assertEquals("This payment is already closed.", update(account, pending, "6", ""));
    }

    private static String update(Account account, String nid, String status, String paymentId) {
        // Posts a status change for a history entry with an empty message and returns only the
        // backend's message text.
        return post("causelist/payment/update", "sid", account.sid, "history_nid", nid, "transaction_status", status,
                "transaction_message", "", "payment_id", paymentId).optString("message");
    }
}
