/*
 * Tests for the clients feature: the clients list, the Add/Edit Client dialog, a client's detail
 * screen and the case picker, SubscribedCasesActivity, that links cases to a client. The public
 * static helpers set up subscriptions, clients and links through the same backend requests the
 * app's screens send, so other test classes can reuse them. Each test seeds data this way, opens a
 * screen and drives it. It then compares the rows and toasts on screen with the client, case and
 * link lists the backend returns. The tall-screen qualifier matters because row reads only the
 * children the RecyclerView has laid out.
 */
package com.ralbero.causelist.base.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.start.Host;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On a tall screen, so that a client's detail shows all of its cases. */
@Config(qualifiers = "h1000dp")
public class ClientsTest extends AppTestBase {

    /** A new account, signed in on the app. */
    private Account signedIn() {
        // A fresh account with its login stored, so screens started afterwards act for it.
        Account account = newAccount();
        storeLogin(account);
        return account;
    }

    /** Opens the clients list and the client at the position in it. */
    private void openClient(int position) {
        // The position is a child index among the laid-out rows, which matches the list order only
        // while every row fits on screen.
        start(ClientsListActivity.class);
        row(R.id.clientList, position).performClick();
        host.settle();
    }

    /** Subscribes the cases by nid, as the case search screen does. */
    public static void subscribe(Account account, String... nids) {
        // Builds a JSON list with a comma before every entry but the first. For "5001", "5003" it
        // sends {"caseidlist":[{"nid":"5001"},{"nid":"5003"}]}, and an empty nids array sends an
        // empty list.
        StringBuilder list = new StringBuilder();
        for (String nid : nids)
            list.append(list.length() == 0 ? "" : ",").append("{\"nid\":\"").append(nid).append("\"}");
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "", "caseidslist", "{\"caseidlist\":[" + list + "]}");
    }

    /** Stores a client as the Add Client dialog does and returns its id. */
    public static String client(Account account, String name, String mobile, String email) {
        post("clients/add", "sid", account.sid, "name", name, "email", email, "mobile", mobile, "notify", "1");
        // Takes the id from the last client in the list, so it assumes the new client is listed
        // last. The list is requested twice, once for its length and once for the entry.
        return clients(account).optJSONObject(clients(account).length() - 1).optString("client_id");
    }

    /** Links the client to the comma-separated cases, as the case picker does. */
    public static void link(Account account, String clientId, String caseNids) {
        // One request links every nid in the comma-separated string, e.g. "5001,5003".
        post("clients/case/subscribe", "sid", account.sid, "client_id", clientId, "case_nid", caseNids);
    }

    public static JSONArray clients(Account account) {
        return post("clients/list", "sid", account.sid).optJSONArray("client_list");
    }

    private static JSONArray linked(Account account, String clientId) {
        return post("clients/case/subscription/list", "sid", account.sid, "client_id", clientId).optJSONArray("subscribe_list");
    }


    private View row(int list, int position) {
        // Returns null when the position has no laid-out row.
        return ((RecyclerView) view(list)).getChildAt(position);
    }

    /** Fills the Add or Edit Client dialog on screen and saves it. */
    public static void fill(Host host, String name, String mobile, String email) {
        // Works on whichever dialog opened last, so the Add or Edit dialog must already be
        // showing. A dialog that refused its input stays open, which is why tests call fill
        // several times on one dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.clientName)).setText(name);
        ((TextView) dialog.findViewById(R.id.clientmobile)).setText(mobile);
        ((TextView) dialog.findViewById(R.id.clientEmail)).setText(email);
        dialog.findViewById(R.id.submit).performClick();
        host.settle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types into the toolbar's search. */
    private void search(String text) {
        ((SearchView) ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // The query is set with submit false, so the list filters as it would while typing.
        host.settle();
    }

    /** Ticks or unticks the case picker's row. */
    private void tick(int position) {
        // The position counts rows in the list as it is currently filtered, not in the full case
        // list.
        row(R.id.subscribedCasesList, position).findViewById(R.id.checkBox).performClick();
        host.settle();
    }

    /** The intent the app starts when the view is tapped. */
    private Intent started(int id) {
        view(id).performClick();
        // Returns the intent the tap started and removes it from the queue; it returns null when
        // the tap started nothing.
        return shadowOf(host.top()).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheClientsWithTheirCaseCountsAndASwipeReloads() {
        Account account = signedIn();
        subscribe(account, "5001", "5003");
        link(account, client(account, "Ravi Kumar", "9876500001", "ravi@mail.com"), "5001,5003");
        home();
        assertEquals(ClientsListActivity.class, topClass(click(R.id.menuClients)));
        // A row reads as the client's linked case count, then name, email and mobile.
        assertEquals(List.of("2|Ravi Kumar|ravi@mail.com|9876500001|"), rowTexts(R.id.clientList));

        client(account, "Meera Das", "9876500002", "");
        // The second client, added while the list is open, appears only after the swipe reloads;
        // its empty email shows as "-".
        swipe(R.id.swipeClientList);
        assertEquals(List.of("2|Ravi Kumar|ravi@mail.com|9876500001|", "0|Meera Das|-|9876500002|"), rowTexts(R.id.clientList));
        assertFalse(shown(view(R.id.listEmptyMessage)));
    }

    @Test
    public void aClientAddedInTheDialogIsStoredAndListed() {
        Account account = signedIn();
        start(ClientsListActivity.class);
        // The empty message shows while the account has no clients.
        assertTrue(shown(view(R.id.listEmptyMessage)));
        click(R.id.fab);
        fill(host, "Ravi Kumar", "9876500001", "ravi@mail.com");
        assertEquals("Client added", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0|Ravi Kumar|ravi@mail.com|9876500001|"), rowTexts(R.id.clientList));
        assertFalse(shown(view(R.id.listEmptyMessage)));
        assertEquals("Ravi Kumar", clients(account).optJSONObject(0).optString("name"));
    }

    @Test
    public void theAddDialogKeepsOutABadClientAndTheBackendAClientWithAnotherOnesMobile() {
        Account account = signedIn();
        client(account, "Ravi Kumar", "9876500001", "");
        start(ClientsListActivity.class);
        click(R.id.fab);
        fill(host, "Ram", "9876500002", "");
        // The dialog checks the name first (at least 4 characters), then the mobile (9 digits are
        // refused), then the email ("meera@mail" is refused). No refused input is stored.
        assertEquals("Enter valid name. Minimum of 4 characters required.", ShadowToast.getTextOfLatestToast());
        fill(host, "Meera Das", "987650000", "");
        assertEquals("Enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        fill(host, "Meera Das", "9876500002", "meera@mail");
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clients(account).length());

        fill(host, "Meera Das", "9876500001", "meera@mail.com");
        // This input passes the dialog's checks, but the backend refuses a mobile that Ravi
        // already has, and the toast names him.
        assertEquals("Ravi Kumar already has this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0|Ravi Kumar|-|9876500001|"), rowTexts(R.id.clientList));
    }

    @Test
    public void aContactPickedFromTheDialogFillsIt() {
        Account account = signedIn();
        start(ClientsListActivity.class);
        click(R.id.fab);
        // The phone number queued with punctuation comes back in the mobile field as its ten
        // digits only.
        host.pickContact("Asha Menon", "(98765) 432-10");
        ShadowDialog.getLatestDialog().findViewById(R.id.pickFromContact).performClick();
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Asha Menon", ((TextView) dialog.findViewById(R.id.clientName)).getText().toString());
        assertEquals("9876543210", ((TextView) dialog.findViewById(R.id.clientmobile)).getText().toString());
        fill(host, "Asha Menon", "9876543210", "");
        assertEquals(List.of("0|Asha Menon|-|9876543210|"), rowTexts(R.id.clientList));
    }

    @Test
    public void aClientsDetailShowsItsFieldsAndCasesAndContactsTheClient() {
        Account account = signedIn();
        subscribe(account, "5003", "5002", "5001");
        link(account, client(account, "Ravi Kumar", "9876500001", "ravi@mail.com"), "5003,5002,5001");
        start(ClientsListActivity.class);
        row(R.id.clientList, 0).performClick();
        assertEquals(ClientDetailActivity.class, topClass(host.settle()));
        // The message field shows the client's mobile number.
        assertEquals("Ravi Kumar|9876500001|ravi@mail.com|9876500001|", text(R.id.clientName) + "|" + text(R.id.clientMobile) + "|"
                + text(R.id.clientMail) + "|" + text(R.id.clientMessage) + "|");
        // The cases show in this order whatever order they were linked in.
        assertEquals(List.of("OS 88/2017|M. Joseph|R. Nair|District Court|", "WP(C) 1204/2018|K. Raman|State Revenue Department|High Court|",
                "WP(C) 310/2019|Coastal Fishers Society|Port Authority|High Court|"), rowTexts(R.id.clientCaseList));

        // Call, mail and chat each start an intent whose data URI has the scheme tel:, mailto: or
        // smsto: in front of the client's mobile or email.
        assertEquals("tel:9876500001", started(R.id.callClient).getDataString());
        assertEquals("mailto:ravi@mail.com", started(R.id.mailClient).getDataString());
        assertEquals("smsto:9876500001", started(R.id.chatClient).getDataString());

        row(R.id.clientCaseList, 0).performClick();
        assertEquals(CaseDetailActivity.class, topClass(host.settle()));
        assertEquals("OS 88/2017", ((Toolbar) view(R.id.toolbar)).getTitle());
        host.back();

        // A long press on the second case followed by a confirm unlinks it on both the screen and
        // the backend, leaving two links.
        row(R.id.clientCaseList, 1).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals(List.of("OS 88/2017|M. Joseph|R. Nair|District Court|", "WP(C) 310/2019|Coastal Fishers Society|Port Authority|High Court|"),
                rowTexts(R.id.clientCaseList));
        assertEquals(2, linked(account, clients(account).optJSONObject(0).optString("client_id")).length());
    }

    @Test
    public void aSwipeAfterTheClientsLastCaseWasUnlinkedEmptiesItsList() {
        Account account = signedIn();
        subscribe(account, "5003");
        String ravi = client(account, "Ravi Kumar", "9876500001", "");
        link(account, ravi, "5003");
        openClient(0);
        // The case is unlinked through the backend while the detail screen is open, so the screen
        // changes only once the swipe reloads it.
        post("clients/case/unsubscribe", "sid", account.sid, "client_id", ravi, "case_nid", "5003");
        swipe(R.id.swipeClientCase);
        assertEquals(List.of(), rowTexts(R.id.clientCaseList));
        assertTrue(shown(view(R.id.listEmptyMessage)));
    }

    @Test
    public void aClientWithoutEmailCannotBeMailed() {
        Account account = signedIn();
        client(account, "Meera Das", "9876500002", "");
        openClient(0);
        // Without an email the mail button is dimmed to alpha 0.4 and tapping it starts nothing;
        // the client also has no case, so the empty message shows.
        assertEquals(0.4f, view(R.id.mailClient).getAlpha(), 0.01f);
        assertNull(started(R.id.mailClient));
        assertTrue(shown(view(R.id.listEmptyMessage)));
    }

    @Test
    public void anEditedClientIsStoredAndShownAndADeletedOneLeavesTheList() {
        Account account = signedIn();
        subscribe(account, "5003");
        link(account, client(account, "Ravi Kumar", "9876500001", ""), "5003");
        openClient(0);
        menu("Edit");
        // The Edit dialog opens with the stored name already filled in.
        assertEquals("Ravi Kumar", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.clientName)).getText().toString());
        fill(host, "Ravi K. Kumar", "9876500009", "ravi@mail.com");
        assertEquals("Client updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi K. Kumar|9876500009|ravi@mail.com", text(R.id.clientName) + "|" + text(R.id.clientMobile) + "|" + text(R.id.clientMail));
        JSONObject stored = clients(account).optJSONObject(0);
        assertEquals("Ravi K. Kumar|9876500009|ravi@mail.com", stored.optString("name") + "|" + stored.optString("mobile") + "|" + stored.optString("email"));

        // Delete returns to the clients list. It also removes the client from the client_list of
        // the case it was linked to.
        assertEquals(ClientsListActivity.class, topClass(menu("Delete")));
        assertEquals("Ravi K. Kumar deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clients(account).length());
        assertEquals(0, post("case/client/details", "sid", account.sid, "case_nid", "5003").optJSONArray("client_list").length());
        assertEquals(List.of(), rowTexts(R.id.clientList));
        assertTrue(shown(view(R.id.listEmptyMessage)));
    }

    @Test
    public void anEditTheBackendRefusesLeavesTheClientAsStored() {
        Account account = signedIn();
        client(account, "Ravi Kumar", "9876500001", "");
        client(account, "Meera Das", "9876500002", "");
        openClient(1);
        menu("Edit");
        // Moving Meera onto Ravi's mobile is refused, and both the screen and the store keep her
        // old number.
        fill(host, "Meera Das", "9876500001", "");
        assertEquals("Ravi Kumar already has this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("9876500002", text(R.id.clientMobile));
        assertEquals("9876500002", clients(account).optJSONObject(1).optString("mobile"));
    }

    @Test
    public void casesTickedInTheCasePickerAreLinkedToTheClient() {
        Account account = signedIn();
        subscribe(account, "5001", "5002", "5003");
        String ravi = client(account, "Ravi Kumar", "9876500001", "");
        // Case 5002 is OS 88/2017, listed first in the picker, so its row opens already ticked.
        link(account, ravi, "5002");
        openClient(0);
        assertEquals(SubscribedCasesActivity.class, topClass(click(R.id.fab)));
        assertEquals(List.of("OS 88/2017|M. Joseph|R. Nair|District Court|", "WP(C) 1204/2018|K. Raman|State Revenue Department|High Court|",
                "WP(C) 310/2019|Coastal Fishers Society|Port Authority|High Court|"), rowTexts(R.id.subscribedCasesList));
        assertTrue(((android.widget.CheckBox) row(R.id.subscribedCasesList, 0).findViewById(R.id.checkBox)).isChecked());

        // The search leaves one row, WP(C) 310/2019, so tick(0) ticks it. Clearing the search
        // keeps that tick, and Done links only that newly ticked case, as the toast's count of 1
        // shows.
        search("fishers");
        assertEquals(List.of("WP(C) 310/2019|Coastal Fishers Society|Port Authority|High Court|"), rowTexts(R.id.subscribedCasesList));
        tick(0);
        search("");
        assertEquals(ClientDetailActivity.class, topClass(menu("Done")));
        assertEquals("1 case linked to Ravi Kumar", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("OS 88/2017|M. Joseph|R. Nair|District Court|", "WP(C) 310/2019|Coastal Fishers Society|Port Authority|High Court|"),
                rowTexts(R.id.clientCaseList));
        host.back();
        // Back on the list, Ravi's count is now 2.
        assertEquals(List.of("2|Ravi Kumar|-|9876500001|"), rowTexts(R.id.clientList));
    }

    @Test
    public void thePickerLinksACaseOnceAndOnlyTheCasesLeftTicked() {
        Account account = signedIn();
        subscribe(account, "5001", "5002", "5003");
        String ravi = client(account, "Ravi Kumar", "9876500001", "");
        openClient(0);
        click(R.id.fab);
        // Done with nothing newly ticked links nothing and says so.
        menu("Done");
        assertEquals("No new case to link to Ravi Kumar", ShadowToast.getTextOfLatestToast());

        click(R.id.fab);
        // tick(2) ticks WP(C) 310/2019. "high" then leaves the two High Court rows, so tick(0)
        // ticks WP(C) 1204/2018. The final tick(2) on the full list unticks 310/2019, so only
        // 1204/2018 is linked.
        tick(2);
        search("high");
        tick(0);
        search("");
        tick(2);
        menu("Done");
        assertEquals(List.of("WP(C) 1204/2018|K. Raman|State Revenue Department|High Court|"), rowTexts(R.id.clientCaseList));

        click(R.id.fab);
        // The linked case opens ticked and Done again adds no second link, so the client still has
        // one link.
        menu("Done");
        assertEquals(1, linked(account, ravi).length());
    }
}
