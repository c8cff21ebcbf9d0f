/*
 * Shows a list of court names, one per row, and passes a tap on a row to the supplied click
 * listener together with that row's position. The adapter only reads the list it is given and
 * never changes it.
 */
package com.ralbero.causelist.adapter.displayboard_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.display_board.DisplayCourtApi;

import java.util.List;

public class DisplayBoardCourtAdapter extends RecyclerView.Adapter<DisplayBoardCourtAdapter.ViewHolder> {

    private final List<DisplayCourtApi.DBCourtList> displayBoardCourtLists;
    private int lastPosition = -1;
    Context parentContext;
    private OnItemClickListener mItemClickListener;

    public DisplayBoardCourtAdapter(Context context, List<DisplayCourtApi.DBCourtList> dbCourtLists, OnItemClickListener mItemClickListener) {
        parentContext = context;
        displayBoardCourtLists = dbCourtLists;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public DisplayBoardCourtAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_display_courts, parent, false);
        return new DisplayBoardCourtAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DisplayBoardCourtAdapter.ViewHolder holder, final int position) {
        holder.courtName.setText(displayBoardCourtLists.get(position).getCourtName());
        // The index sent to the listener is the position passed in when the row was bound, not the
        // holder's current adapter position.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, tapping a row does nothing.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayBoardCourtLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView courtName;

        private RelativeLayout itemContainer;

        public ViewHolder(View v) {
            super(v);
            // Taps are caught on the RelativeLayout with id itemContainer inside the row, not on
            // the row view itself.
            itemContainer = (RelativeLayout) v.findViewById(R.id.itemContainer);
            courtName = (TextView) v.findViewById(R.id.courtName);
        }
    }

}
