/*
 * Lists noticeboard courts in a RecyclerView, each row showing the court name and its unread
 * notice count. Row taps go to the listener given at construction, along with the position bound
 * to that row.
 */
package com.ralbero.causelist.adapter.noticeboard_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardCourtsApi;

import java.util.List;

/**
 * Adapter for the noticeboard court list.
 */

public class NoticeboardCourtListAdapter extends RecyclerView.Adapter<NoticeboardCourtListAdapter.ViewHolder> {
    Context parentContext;
    OnItemClickListener mItemClickListener;
    /**
     * Held by reference, so its current size is the row count and each bind reads the caller's
     * entries directly.
     */
    final List<NoticeboardCourtsApi.NoticeBoardCourtList> noticeBoardCourtLists;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching, since RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_noticeboard_courts, parent, false);
        return new ViewHolder(v);
    }

    public NoticeboardCourtListAdapter(Context parentContext, List<NoticeboardCourtsApi.NoticeBoardCourtList> noticeList, OnItemClickListener mItemClickListener) {
        this.parentContext = parentContext;
        this.noticeBoardCourtLists = noticeList;
        this.mItemClickListener = mItemClickListener;
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.noticeCourtName.setText(noticeBoardCourtLists.get(position).getCourtName());
        // The count is converted to a String first, because setText with an int is read as a
        // string resource id.
        holder.noticeCount.setText(String.valueOf(noticeBoardCourtLists.get(position).getUnreadCount()));
        // The listener is replaced on each bind; with a null listener, taps do nothing.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return noticeBoardCourtLists.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView noticeCourtName;
        private final TextView noticeCount;
        private RelativeLayout itemContainer;

        public ViewHolder(View v) {
            super(v);
            // Each child view is looked up once per holder; the casts rely on
            // list_item_noticeboard_courts using these view types for these ids.
            itemContainer = (RelativeLayout) v.findViewById(R.id.itemContainer);
            noticeCourtName = (TextView) v.findViewById(R.id.courtName);
            noticeCount = (TextView) v.findViewById(R.id.noticeCount);

        }


    }
}
