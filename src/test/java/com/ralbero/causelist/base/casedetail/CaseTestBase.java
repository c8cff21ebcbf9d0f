package com.ralbero.causelist.base.casedetail;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.client.ClientsTest;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Opens a subscribed case's detail screen, as the case lists do. */
abstract class CaseTestBase extends AppTestBase {

    static final int REFERENCE = 2;

    /** A new account that has subscribed the cases. */
    static Account subscriber(String... nids) {
        Account account = newAccount();
        ClientsTest.subscribe(account, nids);
        return account;
    }

    /** Opens the case as the case lists do, on the tab. */
    void open(String nid, int tab) {
        host.start(new Intent(app, CaseDetailActivity.class).putExtra("from", "todayCases").putExtra("extra.CaseNid", nid));
        select(tab);
    }

    void select(int tab) {
        ((TabLayout) view(R.id.tabs)).getTabAt(tab).select();
        host.settle();
    }

    static JSONObject details(Account account, String nid) {
        return post("case/client/details", "sid", account.sid, "case_nid", nid);
    }

    /** Attaches the act, or its section, to the subscribed case, as the act mapping screen does. */
    static void attach(Account account, String nid, String act, String section) {
        post("add/causelist/acts", "sid", account.sid, "case_nid", nid, "action", "add", "act", act, "section", section);
    }

    /** Puts these tags (comma-separated) on the subscribed case, as the tag screen does. */
    static void tag(Account account, String nid, String tags) {
        post("cause/tags", "sid", account.sid, "subscription_nid", details(account, nid).optString("subscription_nid"), "tags", tags);
    }

    /** Presses Yes in the confirmation the app shows. */
    void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
        host.settle();
    }
}
