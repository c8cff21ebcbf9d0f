/*
 * Checks FavoriteRequest against the backend by the status passed to its callback and the toast it
 * shows. Adding an item gives 1 the first time and 2 when it is already there. Removing an item
 * gives 1 when it is there and 2 when it is not.
 */
package com.ralbero.causelist.base.request;

import static org.junit.Assert.assertEquals;

import com.ralbero.causelist.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoriteRequestTest extends AppTestBase {

    /**
     * Collects each status the callback receives; send removes the last one, so every call reads
     * only its own result.
     */
    private final List<Integer> statuses = new ArrayList<>();

    /** Sends the request as the list adapters do, and gives the status handed to the callback. */
    private int send(FavoriteRequest request, String nid, String action, String type) {
        // statuses::add serves as the callback. The settle lets the request finish and call back
        // before the status is read.
        request.sendFavoriteRequest(nid, action, type, statuses::add);
        host.settle();
        // If the callback never ran, the list is empty and remove(-1) throws
        // IndexOutOfBoundsException, which fails the test.
        return statuses.remove(statuses.size() - 1);
    }

    @Test
    public void anItemIsAddedOnceAndOnlyWhatIsThereIsRemoved() {
        FavoriteRequest request = new FavoriteRequest(app, newAccount().sid);
        assertEquals(1, send(request, "5004", "add", "causereport"));
        assertEquals("Added to your favourites", ShadowToast.getTextOfLatestToast());
        // Adding the same nid again returns 2, not 1, and shows the already-present message.
        assertEquals(2, send(request, "5004", "add", "causereport"));
        assertEquals("This case is already in your favourites", ShadowToast.getTextOfLatestToast());

        assertEquals(1, send(request, "5004", "remove", "causereport"));
        assertEquals("Removed from your favourites", ShadowToast.getTextOfLatestToast());
        // Removing an nid that is already gone returns 2.
        assertEquals(2, send(request, "5004", "remove", "causereport"));
        assertEquals("This case is not in your favourites", ShadowToast.getTextOfLatestToast());
    }
}
