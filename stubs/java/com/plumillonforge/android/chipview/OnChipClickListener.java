// Stand-in for the ChipView library (com.plumillonforge.android.chipview), which no registry here
// serves: only the members this app calls.
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {

    void onChipClick(Chip chip);
}
