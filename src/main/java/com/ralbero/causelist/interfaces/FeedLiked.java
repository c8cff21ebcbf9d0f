/*
 * A single no-argument callback; the implementer decides what happens when it fires.
 */
package com.ralbero.causelist.interfaces;

public interface FeedLiked {
    void FeedLiked();
}
