// Stand-in for the BottomBar 1.x library (com.roughike.bottombar), which no registry here serves:
// only the members this app calls.
package com.roughike.bottombar;

public interface OnMenuTabClickListener {

    /** A tab other than the selected one was chosen, or the listener was just set. */
    void onMenuTabSelected(int menuItemId);

    /** The already selected tab was tapped again. */
    void onMenuTabReSelected(int menuItemId);
}
