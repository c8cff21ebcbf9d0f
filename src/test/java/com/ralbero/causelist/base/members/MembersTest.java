/*
 * Tests the Members screen against the backend that AppTestBase talks to. Each test creates
 * accounts with post, signs one in, and opens Members from the navigation drawer. It then checks
 * the activity's memberList against the backend's own search/forum/member answer, or checks the
 * rendered rows. Every action that starts loading is followed by host.settle(), so that assertions
 * only see the finished result.
 */
package com.ralbero.causelist.base.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.question.FeedDetailActivity;
import com.ralbero.causelist.model.members_model.MemberListApi;
import com.ralbero.causelist.start.Host;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class MembersTest extends AppTestBase {

    /** Gives the account a display name, an advocate's courts and categories, and an about line. */
    private static void saveProfile(Account account, String displayName, String showProfile) {
        // Every field is sent as a string. show_profile is "1" or "0", and the search test relies
        // on "0" keeping a profile out of results. The court, category "2,4" and interest "6"
        // values are the ones the detail test expects to see shown as High Court/Family Court,
        // Criminal/Tax and Constitutional.
        post("user/update/causelist_profile", "sid", account.sid, "fname", account.name, "display_name", displayName,
                "user_type", "1", "practicing_court", "High Court,Family Court", "practice_in_category", "2,4",
                "interested_in", "6", "about", "Bail matters", "show_profile", showProfile, "tag", "");
    }

    private MemberListActivity openMembers(Account account) {
        storeLogin(account);
        home();
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Members, 0);
        // settle() runs the pending work and returns the top activity. The cast only holds if the
        // drawer item opened MemberListActivity.
        return (MemberListActivity) host.settle();
    }

    /** The display names of the members the list holds, in its order. */
    private static List<String> names(List<MemberListApi.MemberList> members) {
        List<String> names = new ArrayList<>();
        for (MemberListApi.MemberList member : members)
            names.add(member.getForumDisplayName());
        return names;
    }

    /** Every member the backend lists to the account, newest first. */
    private static List<String> allMembers(Account account) {
        // optJSONArray gives null when "user_list" is absent, so the loop below would throw rather
        // than return an empty list.
        JSONArray list = post("search/forum/member", "sid", account.sid).optJSONArray("user_list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
            names.add(list.optJSONObject(i).optString("forum_display_name"));
        return names;
    }

    private void scrollTo(int position) {
        ((RecyclerView) view(R.id.memberListView)).scrollToPosition(position);
        // Settling lets the page load that scrolling to the last row starts finish before the list
        // is read.
        host.settle();
    }

    private void tapRow(int list, int row, int container) {
        ((RecyclerView) view(list)).getChildAt(row).findViewById(container).performClick();
        host.settle();
    }

    @Test
    public void membersArePagedAsTheUserScrollsAndASwipeReloadsFromTheStart() {
        Account account = newAccount(), newest = null;
        // Fifteen extra accounts give the backend more members than the first load shows. The last
        // one created is expected at the top, because the list runs newest first.
        for (int i = 0; i < 15; i++)
            newest = newAccount();
        MemberListActivity members = openMembers(account);
        int firstPages = members.memberList.size();
        // The first load must be a non-empty multiple of five and smaller than the full list, so
        // at least one more page is left to load.
        assertTrue(firstPages + " rows", firstPages > 0 && firstPages % 5 == 0 && firstPages < allMembers(account).size());
        assertEquals(allMembers(account).subList(0, firstPages), names(members.memberList));
        assertTrue(texts(view(R.id.memberListView)).startsWith("A|" + newest.name + "|Advocate|"));

        // Scrolling to the last loaded row must bring in exactly one more page of five, e.g. 10
        // rows become 15.
        scrollTo(firstPages - 1);
        assertEquals(allMembers(account).subList(0, firstPages + 5), names(members.memberList));

        // This account is created after the list loaded, so it only appears if the swipe really
        // reloads. The reload must also drop back to the first page's size rather than keep the
        // scrolled-in rows.
        Account newer = newAccount();
        swipe(R.id.swipeMemberList);
        assertEquals(allMembers(account).subList(0, firstPages), names(members.memberList));
        assertEquals(newer.name, names(members.memberList).get(0));
    }

    @Test
    public void aSearchListsOnlyTheMatchingMembersWhoShowTheirProfile() {
        Account account = newAccount(), partner = newAccount(), hidden = newAccount();
        // The mobile number makes the name unique among all accounts the backend holds, so the
        // search can match only these three profiles.
        String name = "Mehta" + account.mobile;
        saveProfile(account, "Adv. " + name, "1");
        saveProfile(partner, name + " and Sons", "1");
        saveProfile(hidden, "Hidden " + name, "0");
        MemberListActivity members = openMembers(account);
        SearchView search = (SearchView) ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // A lower-cased query that is submitted: the match must ignore case.
        search.setQuery(name.toLowerCase(), true);
        host.settle();
        // The hidden profile (show_profile "0") is left out. The partner comes first because it
        // was created after the account.
        assertEquals(List.of(name + " and Sons", "Adv. " + name), names(members.memberList));

        scrollTo(1);
        // Scrolling the search results must not page in further members.
        assertEquals(2, members.memberList.size());
    }

    @Test
    public void aMembersDetailShowsTheirProfileAndActivityAndALikeThereShowsOnReturn() {
        Account member = newAccount(), viewer = newAccount();
        saveProfile(member, "Adv. " + member.mobile, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 24x24 JPEG sent as Base64. A drawable that is 24 wide afterwards shows that the
        // uploaded picture is displayed, not the text placeholder.
        Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        post("user/update/profile/picture", "sid", member.sid, "image", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        String question = "Is overtime pay mandatory? " + member.mobile;
        post("topic/add", "sid", member.sid, "category_id", "5", "topic", question);
        openMembers(viewer);
        // Row 0 is the viewer, the newest account, so the member is row 1.
        View row = ((RecyclerView) view(R.id.memberListView)).getChildAt(1);
        assertFalse(shown(row.findViewById(R.id.userImageText)));
        assertEquals(24, ((ImageView) row.findViewById(R.id.userImage)).getDrawable().getIntrinsicWidth());
        tapRow(R.id.memberListView, 1, R.id.memberCard);
        assertEquals(MemberDetailActivity.class, topClass(host.top()));
        assertEquals(24, ((ImageView) view(R.id.memberImage)).getDrawable().getIntrinsicWidth());
        String screen = Host.describe(host.top());
        // Host.describe dumps the screen as indented "text:" lines. The header expects the user
        // type followed by the courts.
        assertTrue(screen, screen.contains("text: Adv. " + member.mobile + "\n  text: Advocate, High Court, Family Court\n"));
        assertEquals("High Court|Family Court|", texts(view(R.id.memberPractisingCourts)));
        assertEquals("Criminal|Tax|", texts(view(R.id.memberPractisingCategory)));
        assertEquals("Constitutional|", texts(view(R.id.memberInterestedIn)));
        assertTrue(screen, screen.contains("text: Adv. " + member.mobile + "* Labour *"));
        // The topic line is followed by two counts, both zero before anything is done to it.
        assertTrue(screen, screen.contains("text: " + question + "\n  text: 0\n  text: 0\n"));

        tapRow(R.id.memberActivityList, 0, R.id.memberActivityContainer);
        assertEquals(FeedDetailActivity.class, topClass(host.top()));
        assertEquals(question, ((TextView) view(R.id.feedTopic)).getText().toString());
        click(R.id.likesCount);
        // Liking in the feed detail and going back must refresh the first count to 1 on the member
        // detail.
        assertEquals(MemberDetailActivity.class, topClass(host.back()));
        assertTrue(Host.describe(host.top()).contains("text: " + question + "\n  text: 1\n  text: 0\n"));
    }
}
