/*
 * Tests for the display board reached from home: the court picker and the board for a chosen
 * court. The board opens as DisplayBoardServerActivity, or as DisplayBoardFireBaseActivity when
 * backend.firebase is set. The board list shows the user's cases under one header row and every
 * court room under a second. The test backend's clock is driven through the backend.boardStart
 * property that sitting sets, and settingsBack clears both properties and unpauses the
 * choreographer after each test. Rows are read as text; a case row's colour comes from its ldbi1
 * text, and blinking from a yellow background.
 */
package com.ralbero.causelist.base.displayboard;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

public class DisplayBoardTest extends AppTestBase {

    /**
     * The two header rows that split the list into the user's cases and the board of rooms.
     */
    private static final String TODAY_HEADER = "CourtNo|CurrentItem|YourItem|CaseID|", BOARD_HEADER = "CourtNo|ItemNo|Stage|CaseID|";
    /**
     * AMBER is the colour expected for a case that is listed after the one being heard.
     */
    private static final int AMBER = Color.parseColor("#ffc100");
    /** The High Court board with the user's cases in it while each room hears its first listed case, and its second. */
    private static final List<String> FIRST_CASES = asList(TODAY_HEADER, "10|4|4|WP(C) 1204/2018|", "2|7|7|WP(C) 310/2019|",
            "2|7|9|WP(C) 2214/2019|", BOARD_HEADER, "2|7|Hearing|WP(C) 310/2019|", "2A|1|Hearing|CRL.A 77/2016|", "10|4|Hearing|WP(C) 1204/2018|"),
            SECOND_CASES = asList(TODAY_HEADER, "10|-|4|WP(C) 1204/2018|", "2|9|7|WP(C) 310/2019|", "2|9|9|WP(C) 2214/2019|",
                    BOARD_HEADER, "2|9|Hearing|WP(C) 2214/2019|", "2A|-|Court rose|-|", "10|-|Court rose|-|");

    @After
    public void settingsBack() {
        // Cleared after each test so the next test starts without a board clock or live mode.
        System.clearProperty("backend.boardStart");
        System.clearProperty("backend.firebase");
        // Needed because watchAfter pauses the choreographer and leaves it paused.
        ShadowChoreographer.setPaused(false);
    }

    /** Puts each court room mid-way through its n-th listed case of the day (from 0); a case takes 300 s. */
    private static void sitting(int heard) {
        // The board start in epoch seconds is set back by half a case plus one 300 s case for each
        // case already heard. sitting(0) puts it 150 s ago, in the middle of the first case;
        // sitting(1) puts it 450 s ago, in the middle of the second.
        System.setProperty("backend.boardStart", String.valueOf(Instant.now().getEpochSecond() - 150 - 300L * heard));
    }

    /** A new user who has subscribed the cases of the court. */
    private static Account subscribed(String court, String... nids) {
        Account account = newAccount();
        StringBuilder list = new StringBuilder();
        for (String nid : nids)
            list.append(list.length() == 0 ? "" : ",").append("{\"nid\":\"").append(nid).append("\"}");
        post("bulkusercasesubscribe", "sid", account.sid, "cname", court, "caseidslist", "{\"caseidlist\":[" + list + "]}");
        return account;
    }

    private void openBoard(String court) {
        home();
        assertEquals(DisplayBoardCourtActivity.class, topClass(click(R.id.menuDisplayBoard)));
        RecyclerView courts = view(R.id.recyclerViewDisplayCourt);
        // Taps the court whose row text is exactly its name. If no row matches, nothing is tapped
        // and the later assertions fail.
        for (int i = 0; i < courts.getChildCount(); i++)
            if (texts(courts.getChildAt(i)).equals(court + "|"))
                courts.getChildAt(i).performClick();
        host.settle();
    }

    /** Opens the High Court's board, the rooms hearing their first listed cases, for a user with three cases there today. */
    private void openHighCourtBoard() {
        // The three cases show on the board as WP(C) 1204/2018, WP(C) 310/2019 and WP(C)
        // 2214/2019.
        storeLogin(subscribed("High Court", "5001", "5003", "5012"));
        sitting(0);
        openBoard("High Court");
    }

    private View row(int row) {
        return ((RecyclerView) view(R.id.recyclerViewDisplayBoard)).getChildAt(row);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) view(R.id.recyclerViewDisplayBoard)).getChildCount(); i++)
            rows.add(texts(row(i)));
        return rows;
    }

    private int colour(int row) {
        return ((TextView) row(row).findViewById(R.id.ldbi1)).getCurrentTextColor();
    }

    /** Whether each row is blinking yellow. */
    private List<Boolean> blinking() {
        List<Boolean> blinking = new ArrayList<>();
        for (int i = 0; i < rows().size(); i++)
            blinking.add(row(i).getBackground() instanceof ColorDrawable && ((ColorDrawable) row(i).getBackground()).getColor() == Color.YELLOW);
        return blinking;
    }

    /** Waits a while, then watches the board in small steps until it shows the text, as a user looking at it would. */
    private void watchAfter(Duration wait, String shown) throws Exception {
        // Advances the main looper's clock by the wait and runs every task due in that time,
        // before frames are paused.
        shadowOf(getMainLooper()).idleFor(wait);
        // Frames at their own pace, so that a blink is seen before it has run its course.
        ShadowChoreographer.setPaused(true);
        // Steps up to 3000 times, 5 ms of looper time each (15 s in all), and stops as soon as any
        // row equals the text. The method never fails if the text doesn't appear; the assertions
        // after it do.
        for (int i = 0; i < 3000 && !rows().contains(shown); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(2);
        }
    }

    /** Pulls the board down to refresh it: as its layout does once the spinner is in place (Robolectric runs no view animation). */
    private void swipe() throws ReflectiveOperationException {
        // Reads the layout's private listener field by reflection; if the field is not found, the
        // exception fails the test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.swipeRefreshDisplayBoard))).onRefresh();
    }

    private String updatedToday() {
        // The date is formatted with the default locale, matching the start of the toolbar
        // subtitle.
        return "updated on " + new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    @Test
    public void aCourtsBoardFromHomeShowsItsRoomsUnderTheUsersCasesColouredByHowNearTheyAre() {
        openHighCourtBoard();

        assertEquals(DisplayBoardServerActivity.class, topClass(host.top()));
        assertEquals(FIRST_CASES, rows());
        // The colours show how near each case is: your item 4 against current 4 and 7 against 7
        // are red, while 9 against current 7 is amber.
        assertEquals(asList(Color.RED, Color.RED, AMBER), asList(colour(1), colour(2), colour(3)));
        assertTrue(((Toolbar) view(R.id.toolbar)).getSubtitle().toString().startsWith(updatedToday()));
    }

    @Test
    public void theBoardMovesOnEveryTwoMinutesAndOnASwipeBlinkingTheRowsThatChanged() throws Exception {
        openHighCourtBoard();

        sitting(1);
        // The server board reloads after two minutes; the test then waits until room 2 shows item
        // 9 being heard.
        watchAfter(Duration.ofMinutes(2), "2|9|Hearing|WP(C) 2214/2019|");
        assertEquals(SECOND_CASES, rows());
        // Once room 10 has risen, its case shows black; item 7, now passed by current 9, shows
        // gray; and 9 against 9 shows red.
        assertEquals(asList(Color.BLACK, Color.GRAY, Color.RED), asList(colour(1), colour(2), colour(3)));

        sitting(2);
        // The swipe reloads at once, so no wait is needed before watching. The rows that change,
        // indices 2, 3 and 5 (room 2's two cases and its board row), blink.
        swipe();
        watchAfter(Duration.ZERO, "2|-|Court rose|-|");
        assertEquals(asList(false, false, true, true, false, true, false, false), blinking());
    }

    @Test
    public void aCourtThatDoesNotCompareLeavesTheUsersCasesUncoloured() {
        storeLogin(subscribed("District Court", "5002"));
        sitting(0);
        openBoard("District Court");
        assertEquals(asList(TODAY_HEADER, "2|12|12|OS 88/2017|", BOARD_HEADER, "2|12|Hearing|OS 88/2017|"), rows());
        // Here your item 12 equals current item 12, yet the row stays black.
        assertEquals(Color.BLACK, colour(1));
    }

    @Test
    public void theLiveBoardShowsTheCourtsRoomsUnderTheUsersCases() {
        // Any set value switches the board to the live activity, as the next assertion checks.
        System.setProperty("backend.firebase", "1");
        openHighCourtBoard();

        assertEquals(DisplayBoardFireBaseActivity.class, topClass(host.top()));
        assertEquals(FIRST_CASES, rows());
        assertTrue(((Toolbar) view(R.id.toolbar)).getSubtitle().toString().startsWith(updatedToday()));
    }

    @Test
    public void theLiveBoardBlinksTheRowsThatChangedAlsoAfterASwipe() throws Exception {
        System.setProperty("backend.firebase", "1");
        openHighCourtBoard();

        sitting(1);
        watchAfter(Duration.ofSeconds(10), "2|9|Hearing|WP(C) 2214/2019|");
        assertEquals(SECOND_CASES, rows());
        // On the live board every non-header row differs from FIRST_CASES, so all six of them
        // blink.
        assertEquals(asList(false, true, true, true, false, true, true, true), blinking());

        swipe();
        // The swipe reload settles before the clock moves to the third case, so the blinks checked
        // next come from the live update.
        host.settle();
        sitting(2);
        watchAfter(Duration.ofSeconds(10), "2|-|Court rose|-|");
        assertEquals(asList(false, false, true, true, false, true, false, false), blinking());
    }
}
