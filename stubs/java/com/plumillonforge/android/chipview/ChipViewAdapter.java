// Stand-in for the ChipView library (com.plumillonforge.android.chipview), which no registry here
// serves: only the members this app calls. Holds the chips of a ChipView and decides, per
// position, the layout and colours of each chip view; ChipView builds the views from it.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ChipViewAdapter {

    private final Context context;
    private List<Chip> chipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    /** Layout resource of the chip at this position; its text goes into @android:id/text1. */
    public abstract int getLayoutRes(int position);

    /** Background colour of the chip at this position. */
    public abstract int getBackgroundColor(int position);

    /** Background colour of the chip while pressed, or 0 to keep getBackgroundColor. */
    public abstract int getBackgroundColorSelected(int position);

    /** Background drawable resource of the chip, or 0 to use the colours above. */
    public abstract int getBackgroundRes(int position);

    /** Called once the chip view at this position has been built, text and background set. */
    public abstract void onLayout(View view, int position);

    public Chip getChip(int position) {
        return chipList.get(position);
    }

    /** Resolves a colour resource id to a colour. */
    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    void setChipList(List<Chip> chipList) {
        this.chipList = chipList != null ? chipList : new ArrayList<Chip>();
    }

    int getCount() {
        return chipList.size();
    }
}
