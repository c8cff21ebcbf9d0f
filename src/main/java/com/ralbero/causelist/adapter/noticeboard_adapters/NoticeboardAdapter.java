/*
 * Shows noticeboard notices in a RecyclerView, each with an unread dot, title, source, formatted
 * creation time and a favourite checkbox. Checkbox state comes from favoriteNoticeList, which
 * holds notice ids. Tapping the checkbox sends an add or remove request through a FavoriteRequest
 * built for the user. The shared list is updated only when the result code is 1, and then all rows
 * are redrawn so the checkboxes match the list again. Row taps go to the listener with the
 * holder's current adapter position.
 */
package com.ralbero.causelist.adapter.noticeboard_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.util.List;

/**
 * Adapter for the notice list.
 */

public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.ViewHolder> {
    Context parentContext;
    OnItemClickListener mItemClickListener;
    /**
     * Ids of notices the user has favourited, shared with the caller. Membership decides each
     * checkbox, and the list changes here only after a request returns result code 1.
     */
    private final List<String> favoriteNoticeList;
    final List<NoticeboardApi.Notice> noticeList;
    /**
     * One request helper, built in the constructor for the given user id and reused by every row.
     */
    private FavoriteRequest favoriteRequest;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching, since RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice, parent, false);
        return new ViewHolder(v);
    }

    public NoticeboardAdapter(Context parentContext,String userId,List<NoticeboardApi.Notice> noticeList, List<String> favoriteNoticeList, OnItemClickListener mItemClickListener) {
        this.parentContext = parentContext;
        favoriteRequest = new FavoriteRequest(parentContext,userId);
        this.noticeList = noticeList;
        this.favoriteNoticeList = favoriteNoticeList;
        this.mItemClickListener = mItemClickListener;
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A read flag of 0 shows the unread indicator; any other value hides it, so a recycled row
        // does not keep an old dot.
        if (noticeList.get(holder.getAdapterPosition()).getRead()==0){
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setBackground(parentContext.getResources().getDrawable(R.drawable.circle_textview));
        } else{
            holder.indicator.setVisibility(View.GONE);
        }
        // Checked exactly when this notice's id is in the favourites list, compared with String
        // equals.
        holder.favorite.setChecked(favoriteNoticeList.contains(noticeList.get(holder.getAdapterPosition()).getNoticeId()));
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String clickedNoticeId = noticeList.get(holder.getAdapterPosition()).getNoticeId();
                // By the time onClick runs, the CheckBox has already toggled. Checked therefore
                // means the user just asked to add the favourite, and unchecked means remove it.
                if (holder.favorite.isChecked()){
                    // The analytics event is logged before the request is sent, whatever its
                    // result.
                    AnalyticsUtilities.TrackEvent("Favorite","Make Favorite","Make Notice Favorite");
                    favoriteRequest.sendFavoriteRequest(noticeList.get(holder.getAdapterPosition()).getNoticeId(), "add", "noticeboard", new ResultStatus() {
                        @Override
                        public void onResponse(int resultCode) {
                            if (resultCode == 1) {
                                try {
                                    // Uses the id captured at click time, since the holder may have
                                    // been rebound or detached by the time the response arrives.
                                    favoriteNoticeList.add(clickedNoticeId);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs whatever the result. On any code other than 1 the list is
                            // unchanged, so the rebind puts the checkbox back to its previous
                            // state.
                            notifyDataSetChanged();
                        }
                    });
                } else{
                    AnalyticsUtilities.TrackEvent("Favorite","Remove Favorite","Remove Notice Favorite");
                    favoriteRequest.sendFavoriteRequest(noticeList.get(holder.getAdapterPosition()).getNoticeId(), "remove", "noticeboard", new ResultStatus() {
                        @Override
                        public void onResponse(int resultCode) {
                            if (resultCode == 1) {
                                try{
                                    // remove(Object) drops the first matching id; an id not in the
                                    // list leaves the list unchanged.
                                    favoriteNoticeList.remove(clickedNoticeId);
                                } catch (IndexOutOfBoundsException e){
                                    e.printStackTrace();
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        holder.noticeId.setText(noticeList.get(holder.getAdapterPosition()).getTitle());
        holder.source.setText(noticeList.get(holder.getAdapterPosition()).getSource());
        // The created value is parsed as a long before formatting; a non-numeric value throws
        // NumberFormatException during bind.
        holder.date.setText(ViewUtils.getInstance().getTime(Long.parseLong(noticeList.get(holder.getAdapterPosition()).getCreated())));
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects any moves since the
                // row was bound.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView indicator;
        private final TextView noticeId;
        private final TextView source;
        private final TextView date;
        private CheckBox favorite;
        private RelativeLayout itemContainer;

        /**
         * Resolves each child view once per holder; the casts rely on list_item_notice using these
         * view types for these ids.
         */
        public ViewHolder(View v) {
            super(v);
            itemContainer = (RelativeLayout) v.findViewById(R.id.itemContainer);
            indicator = (TextView) v.findViewById(R.id.indicator);
            noticeId = (TextView) v.findViewById(R.id.noticeId);
            source = (TextView) v.findViewById(R.id.noticeSource);
            date = (TextView) v.findViewById(R.id.noticeDate);
            favorite = (CheckBox) v.findViewById(R.id.favoriteNotice);
        }


    }
}
