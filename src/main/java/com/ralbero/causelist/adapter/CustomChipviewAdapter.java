/*
 * Supplies ChipView with layouts, colors and checkbox behavior for selectable chips read back as
 * CustomChip. Type 3 chips use a small layout and all others the standard one, with one background
 * color for every type. In onLayout, type 1 chips have their checkbox set from the selectedChips
 * and selectedChipsList lists and report checkbox taps to the click listener, while type 2 chips
 * hide the checkbox. The constructor injects its own dependencies and loads an integer-keyed map
 * from the "categories" preference.
 */
package com.ralbero.causelist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.CustomChip;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CustomChipviewAdapter extends ChipViewAdapter {
    List<String> selectedChips;
    List<String> selectedChipsList;
    /**
     * Integer-keyed map loaded once from the "categories" preference when the adapter is built.
     */
    HashMap<Integer, String> selectedChipsMap;
    public OnItemClickListener mItemClickListener;
    @Inject
    SharedPref sharedPref;
    public CustomChipviewAdapter(@NonNull Context context, @Nullable List<String> selectedChips, @Nullable List<String> selectedChipsList,
                                 OnItemClickListener itemClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
        this.selectedChips = selectedChips;
        this.selectedChipsList = selectedChipsList;
        // Injection must come before the next line, since sharedPref is only set here and
        // getPrefMap would otherwise be called on null.
        Injector.getRootComponent().inject(this);
        selectedChipsMap = sharedPref.getPrefMap(context, "categories");
    }

    //Returns the layout resource id of the nth tags
    @Override
    public int getLayoutRes(int position) {
        // Example: a type 3 chip gets item_view_customchip_small, while types 1, 2 and any other
        // value keep item_view_customchip.
        CustomChip tag = (CustomChip) getChip(position);
        int layoutRedId = R.layout.item_view_customchip;
        //type 3 uses the small chip layout
        switch (tag.getType()) {
            case 3:
                layoutRedId = R.layout.item_view_customchip_small;
                break;
            default:
                break;
        }

        return layoutRedId;
    }

    //Returns the background color for each tags
    @Override
    public int getBackgroundColor(int position) {
        CustomChip tag = (CustomChip) getChip(position);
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
        CustomChip tag = (CustomChip) getChip(position);

        //type 1: selectable chip with a checkbox
        if (tag.getType() == 1) {
            // When both lists are given and selectedChipsList is non-empty, setCategoryChecked
            // runs last and its result replaces the one from setChecked.
            if (selectedChips != null) {
                setChecked(tag, view);
            }
            if (selectedChipsList != null) {
                setCategoryChecked(tag, view);
            }
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setTextColor(getColor(R.color.black));
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
            // Only the checkbox reports taps, so the listener receives the checkbox view; the
            // checkbox still toggles itself, and with no listener the tap changes nothing else.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, position);
                       Log.i("Clicked","" + position );
                    }
                }
            });

        } if (tag.getType() == 2) {
            //type 2: no checkbox
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
            checkBox.setVisibility(View.GONE);
        }
    }

    //Checks the chip's checkbox if its text is among the selected chips
    void setChecked(CustomChip tag, View view) {
        Log.i("tag", "calle");
        // Each non-matching entry before a match unchecks the box and a match checks it and stops,
        // so the box ends checked only if the chip text is in the list. Example: with ["A","B"],
        // chip "B" is unchecked at i=0 then checked at i=1, while chip "C" ends unchecked. An
        // empty list leaves the checkbox untouched.
        for (int i = 0; i < selectedChips.size(); i++) {
            Log.i(tag.getText(), selectedChips.get(i));
            if (tag.getText().equals(selectedChips.get(i))) {
                Log.i(tag.getText(), selectedChips.get(i));
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
                checkBox.setChecked(true);
                break;
            } else {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
                checkBox.setChecked(false);
            }
        }
    }

    //Checks the chip's checkbox if its text is among the selected categories
    void setCategoryChecked(CustomChip tag, View view) {
        // Same check-and-stop rule as setChecked, against selectedChipsList; the comparison is
        // case-sensitive and a null chip text throws NullPointerException.
        for (int i = 0; i < selectedChipsList.size(); i++) {
            if (tag.getText().equals(selectedChipsList.get(i))) {
                Log.i(tag.getText(), selectedChipsList.get(i));
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
                checkBox.setChecked(true);
                break;
            } else {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.selectChip);
                checkBox.setChecked(false);
            }
        }
    }

}
