package com.ralbero.causelist.base.myschedule;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MyCauselistHomeActivityTest extends AppTestBase {

    /** Subscribes the cases as AddCasePatternActivity does: the chosen search results, "title" sent as "caseid". */
    private static void subscribe(Account account, String court, String... nidsAndTitles) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < nidsAndTitles.length; i += 2)
            list.append(i == 0 ? "" : ",").append("{\"nid\":\"").append(nidsAndTitles[i]).append("\",\"caseid\":\"").append(nidsAndTitles[i + 1])
                    .append("\",\"court-name\":\"").append(court).append("\",\"isSubscribed\":false}");
        assertEquals(1, post("bulkusercasesubscribe", "sid", account.sid, "cname", court, "caseidslist", "{\"caseidlist\":[" + list + "]}").optInt("status"));
    }

    @Test
    public void opensOnTheSignedInUsersCasesListedToday() {
        Account account = newAccount();
        storeLogin(account);
        subscribe(account, "High Court", "5001", "WP(C) 1204/2018", "5003", "WP(C) 310/2019");
        subscribe(account, "District Court", "5002", "OS 88/2017");
        subscribe(account, "Family Court", "5004", "OP 45/2018");

        start(MyCauselistHomeActivity.class);

        assertEquals("Today", ((Toolbar) view(R.id.toolbar)).getSubtitle().toString());
        RecyclerView list = view(R.id.todayCasesList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.courtName) + " " + text(list.getChildAt(i), R.id.courtNo) + "/" + text(list.getChildAt(i), R.id.itemNo)
                    + " " + text(list.getChildAt(i), R.id.caseTitle) + " " + text(list.getChildAt(i), R.id.caseParty) + " v " + text(list.getChildAt(i), R.id.againstParty));
        assertEquals(List.of(
                "District Court 2/12 OS 88/2017 M. Joseph v R. Nair",
                "High Court 2/7 WP(C) 310/2019 Coastal Fishers Society v Port Authority",
                "High Court 10/4 WP(C) 1204/2018 K. Raman v State Revenue Department"), rows);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
