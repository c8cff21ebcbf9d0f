/*
 * Lists the user's favourite act sections, each with a checkbox that starts ticked. Unticking
 * sends a remove request through FavoriteRequest and drops the row from the shared list once the
 * server reports success. Ticking again sends an add request. Taps on a row go to the click
 * listener with the row's current adapter position.
 */
package com.ralbero.causelist.adapter.favorites_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.favorite.FavoriteAct;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.List;

public class FavoriteActsAdapter extends RecyclerView.Adapter<FavoriteActsAdapter.ViewHolder> {

    private final List<FavoriteAct.FavouriteList> dataList;
    private int lastPosition = -1;
    private Context parentContext;
    private FavoriteRequest favoriteRequest;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public FavoriteActsAdapter(Context context, String uid, List<FavoriteAct.FavouriteList> mDataList, OnItemClickListener mItemClickListener) {
        parentContext = context;
        // One request helper, built for the given uid, serves every add and remove sent from this
        // adapter.
        favoriteRequest = new FavoriteRequest(parentContext, uid);
        dataList = mDataList;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public FavoriteActsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_act_and_section, parent, false);
        return new FavoriteActsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoriteActsAdapter.ViewHolder holder, int position) {

        // Fields are read at holder.getAdapterPosition() rather than the position argument.
        holder.actName.setText(dataList.get(holder.getAdapterPosition()).getActName());
        // The section number and name are joined with a single space; for example, 302 and
        // "Murder" show as "302 Murder".
        holder.actSectionName.setText(String.valueOf(dataList.get(holder.getAdapterPosition()).getSectionNo() + " " + dataList.get(holder.getAdapterPosition()).getSectionName()));

        // The old listener is dropped first, so ticking a recycled holder's box sends nothing.
        holder.favorite.setOnCheckedChangeListener(null);
        // Every listed entry is a favourite, so the box is ticked on each bind.
        holder.favorite.setChecked(true);
        holder.favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Act Favorite");
                    // The result of an add is ignored, and the row stays either way.
                    favoriteRequest.sendFavoriteRequest(dataList.get(holder.getAdapterPosition()).getSectionId(), "add", "acts", new ResultStatus() {
                        @Override
                        public void onResponse(int result) {

                        }
                    });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Act Favorite");
                    // The entry is captured before the request, so the callback removes this
                    // object even if positions shift while the request runs.
                    final FavoriteAct.FavouriteList removedItem = dataList.get(holder.getAdapterPosition());
                    favoriteRequest.sendFavoriteRequest(removedItem.getSectionId(), "remove", "acts", new ResultStatus() {
                        @Override
                        public void onResponse(int result) {
                            // The row is removed only on result 1, using the item captured when
                            // the request was sent. If that item is no longer listed, the list is
                            // left alone. The view is refreshed either way.
                            if (result == 1) {
                                try {
                                    dataList.remove(removedItem);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView actName;
        private final TextView actSectionName;
        private final View itemContainer;
        /**
         * Checkbox whose ticked state means the section is a favourite.
         */
        private CheckBox favorite;

        public ViewHolder(View v) {
            super(v);
            itemContainer = v;
            actName = (TextView) v.findViewById(R.id.actName);
            actSectionName = (TextView) v.findViewById(R.id.sectionName);
            favorite = (CheckBox) v.findViewById(R.id.favoriteActSection);
        }
    }

}
