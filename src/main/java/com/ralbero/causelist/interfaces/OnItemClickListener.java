/*
 * Callback receiving the clicked item's root view and its position.
 */
package com.ralbero.causelist.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View rootView, int position);
}
