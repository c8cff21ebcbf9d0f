/*
 * Supplies ChipView with the layout, color and per-chip behavior for tag chips, each read back
 * from the view as a TagsChip whose type decides how it is wired. Every type shares one layout and
 * one background color, so only onLayout differs by type. Type 1 chips hide the delete icon and
 * report both taps and long presses on the whole chip. Type 2 chips show the delete icon and
 * report taps only from that icon, to the same click listener. Chips of any other type get no
 * listener.
 */
package com.ralbero.causelist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.TagsChip;

import java.util.List;

import javax.inject.Inject;

public class CaseDetailTagsChipAdapter extends ChipViewAdapter {
    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    List<String> tagsChip;
    @Inject
    SharedPref sharedPref;
    /**
     * Full constructor, for screens that handle long presses; the tag list is only stored, since
     * the chips drawn here are read through getChip, and sharedPref stays null unless the members
     * injector is run on the instance.
     */
    public CaseDetailTagsChipAdapter(@NonNull Context context, @Nullable List<String> tagsChip, OnItemClickListener itemClickListener, OnItemLongClickListener onItemLongClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
        this.tagsChip = tagsChip;
    }

    /**
     * Leaves onItemLongClickListener null, which is why the type 1 long-press handler checks it
     * before calling.
     */
    public CaseDetailTagsChipAdapter(@NonNull Context context, @Nullable List<String> tagsChip, OnItemClickListener itemClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
        this.tagsChip = tagsChip;
    }

    //Returns the layout resource id of the nth tags
    @Override
    public int getLayoutRes(int position) {
        // The cast assumes every chip placed in this adapter is a TagsChip; a chip of another
        // class throws ClassCastException here.
        TagsChip tag = (TagsChip) getChip(position);

        //every tag type uses the same layout
        switch (tag.getType()) {
            default:
                return R.layout.item_view_tags_chip;
        }
    }

    //Returns the background color for each tags
    @Override
    public int getBackgroundColor(int position) {
        TagsChip tag = (TagsChip) getChip(position);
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

    //Returns the background color when tags are selected
    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    //Returns the background resource id for each tags
    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    //Triggered when the tag in each position has completed its layout
    @Override
    public void onLayout(View view, int position) {
        TagsChip tag = (TagsChip) getChip(position);

        //type 1: plain tag, clickable and long-clickable, no delete icon
        if (tag.getType() == 1) {
            ImageView deleteIcon = (ImageView) view.findViewById(R.id.deleteTag);
            deleteIcon.setVisibility(View.GONE);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setTextColor(getColor(R.color.secondaryTextColor));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press even when no listener is set, so it
                    // is not also delivered as a tap.
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(view, position);
                    return true;
                }
            });


        //type 2: tag with a clickable delete icon
        } else if (tag.getType() == 2) {
            ImageView deleteIcon = (ImageView) view.findViewById(R.id.deleteTag);
            deleteIcon.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setTextColor(getColor(R.color.secondaryTextColor));
            ImageView imageView = (ImageView)view.findViewById(R.id.deleteTag);
            // For type 2 only the delete icon is clickable, so the view passed to the listener is
            // the icon, not the whole chip as in type 1.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });
        }
    }
}
