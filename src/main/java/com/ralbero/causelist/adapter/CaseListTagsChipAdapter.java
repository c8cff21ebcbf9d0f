package com.ralbero.causelist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.R;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.TagsChip;

import java.util.List;

import javax.inject.Inject;

/**
 * Read-only tag chips for the case list; no click listeners are attached.
 */
public class CaseListTagsChipAdapter extends ChipViewAdapter {
    List<String> tagsChip;
    @Inject
    SharedPref sharedPref;
    private String searchString;

    /**
     * searchString is stored but not read anywhere in this class.
     */
    public CaseListTagsChipAdapter(@NonNull Context context, String searchString, @Nullable List<String> tagsChip) {
        super(context);
        this.searchString = searchString;
        this.tagsChip = tagsChip;
    }

    //Returns the layout resource id of the nth tags
    @Override
    public int getLayoutRes(int position) {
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
        // Throws ClassCastException if a chip is not a TagsChip.
        TagsChip tag = (TagsChip) getChip(position);

        //type 1: hide the delete icon
        if (tag.getType() == 1) {
            ImageView deleteIcon = (ImageView) view.findViewById(R.id.deleteTag);
            deleteIcon.setVisibility(View.GONE);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setTextColor(getColor(R.color.secondaryTextColor));
        }
    }

}
