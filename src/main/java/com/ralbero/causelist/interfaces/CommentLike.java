/*
 * Callback that reports a like change on a feed comment at its list position.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.model.forumfeed_model.FeedDetailApi;

public interface CommentLike {
    void upadateLike(FeedDetailApi.Comment details, int position);
}
