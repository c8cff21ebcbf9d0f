/*
 * Supplies ChipView with the layout, background color and click wiring for client chips, each read
 * back as a ClientChip. All types share the client chip layout and one background color. In
 * onLayout, type 1 chips recolor their text and report taps and long presses from the inner
 * clientChipView layout, keeping the remove icon as the layout defines it. Every other type hides
 * the remove icon and gets no listeners.
 */
package com.ralbero.causelist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.ClientChip;

import java.util.List;

import javax.inject.Inject;

public class ClientChipViewAdapter extends ChipViewAdapter {
    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    /**
     * Stored list of client entries; the chips drawn are read through getChip rather than from
     * this list.
     */
    List<CaseDetails.ClientList> clientChips;
    @Inject
    SharedPref sharedPref;

    public ClientChipViewAdapter(@NonNull Context context, @Nullable List<CaseDetails.ClientList> clientChips,
                                 OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.clientChips = clientChips;
    }

    //Returns the layout resource id of the nth tags
    @Override
    public int getLayoutRes(int position) {
        // Throws ClassCastException if a chip of another class was placed in this adapter.
        ClientChip tag = (ClientChip) getChip(position);

        //every chip type uses the same layout
        switch (tag.getType()) {
            default:
                return R.layout.item_view_client_chip;
        }
    }

    //Returns the background color for each tags
    @Override
    public int getBackgroundColor(int position) {
        ClientChip tag = (ClientChip) getChip(position);
        int color;

        switch (tag.getType()) {
            case 1:
                color = getColor(R.color.chipViewBackground);
                break;

            case 2:
                color = getColor(R.color.chipViewBackground);
                break;

            default:
                color = getColor(R.color.chipViewBackground);
                break;
        }

        return color;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    @Override
    public void onLayout(View view, int position) {
        ClientChip tag = (ClientChip) getChip(position);

        //type 1: clickable client chip; any other type hides the remove icon
        if (tag.getType() == 1) {
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setTextColor(getColor(R.color.secondaryTextColor));
            // Listeners go on the inner clientChipView rather than the root view, so that layout
            // is the view passed to both listeners.
            LinearLayout clientChipView = (LinearLayout) view.findViewById(R.id.clientChipView);

            clientChipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no click listener the tap is ignored and nothing is logged.
                    if (mItemClickListener != null){
                        mItemClickListener.onItemClick(view, position);
                        Log.i("Clicked", "" + position);
                    }

                }
            });

            clientChipView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(view, position);
                    // Returning true consumes the long press so it does not also fire the click
                    // listener.
                    return true;
                }
            });


        } else {
            // Any type other than 1 hides removeClient and receives no tap or long-press handling.
            ImageView imageView = (ImageView) view.findViewById(R.id.removeClient);
            imageView.setVisibility(View.GONE);
        }
    }
}
