/*
 * Lists a user's favourite notices in a RecyclerView, marks unread ones with a round indicator and
 * formats each creation time for display. Each row's checkbox sends an add or remove request of
 * type noticeboard through one FavoriteRequest made for the user. A successful remove takes the
 * item out of the caller's list, which the adapter holds directly, and every remove response
 * rebinds all rows. Taps on a row go to an optional listener.
 */
package com.ralbero.causelist.adapter.favorites_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.favorite.FavoriteNotice;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.util.List;

public class FavoriteNoticeAdapter extends RecyclerView.Adapter<FavoriteNoticeAdapter.ViewHolder> {

    private Context parentContext;


    private int lastPosition = -1;

    private final List<FavoriteNotice.FavouriteList> dataList;


    private FavoriteRequest favoriteRequest;
    private OnItemClickListener mItemClickListener;

    public FavoriteNoticeAdapter(Context context, String userId, List<FavoriteNotice.FavouriteList> dataList, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.favoriteRequest = new FavoriteRequest(parentContext, userId);
        // Stored as given, not copied, so removals here change the caller's list too.
        this.dataList = dataList;
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public FavoriteNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoriteNoticeAdapter.ViewHolder holder, int position) {
        // Both branches set visibility because holders are recycled, so a read row reusing an
        // unread row's view must hide the dot. GONE rather than INVISIBLE also frees the dot's
        // space.
        if (dataList.get(position).getRead() == 0) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setBackground(parentContext.getResources().getDrawable(R.drawable.circle_textview));
        } else holder.indicator.setVisibility(View.GONE);


        // Rows here are always favourites, so the box starts checked. The old listener is dropped
        // first, so ticking a recycled holder's box sends nothing.
        holder.favorite.setOnCheckedChangeListener(null);
        holder.favorite.setChecked(true);
        holder.favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Notice Favorite");
                    // The position is read at tap time, and the add response is not acted on.
                    favoriteRequest.sendFavoriteRequest(dataList.get(holder.getAdapterPosition()).getNoticeId(), "add", "noticeboard", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {

                        }
                    });

                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Notice Favorite");
                    // Captured before the request so the callback removes this exact item even if
                    // rows shift while the request is pending.
                    final FavoriteNotice.FavouriteList removedItem = dataList.get(holder.getAdapterPosition());
                    favoriteRequest.sendFavoriteRequest(removedItem.getNoticeId(), "remove", "noticeboard", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    dataList.remove(removedItem);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs on any status. After a failed remove the rebind checks the box
                            // again, since every bind starts it checked.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // The notice title is shown in the view held as noticeId.
        holder.noticeId.setText(dataList.get(position).getTitle());

        holder.source.setText(dataList.get(position).getSource());
        // getCreated must be a numeric string: Long.parseLong throws NumberFormatException on
        // anything else, including null, and that would fail the bind.
        holder.date.setText(ViewUtils.getInstance().getTime(Long.parseLong(dataList.get(position).getCreated())));

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here; with none set, row taps do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row's views once at inflation. In this adapter only the indicator's visibility
     * and background are set, never its text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContainer;
        private final TextView indicator;

        private final TextView noticeId, source, date;
        private CheckBox favorite;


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
