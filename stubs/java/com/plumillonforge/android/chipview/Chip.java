// Stand-in for the ChipView library (com.plumillonforge.android.chipview), which no registry here
// serves: only the members this app calls. One item shown by a ChipView.
package com.plumillonforge.android.chipview;

public interface Chip {

    String getText();
}
