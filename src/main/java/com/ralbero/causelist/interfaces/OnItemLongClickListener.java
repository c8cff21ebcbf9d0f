/*
 * Long-press callback receiving the item's root view and its position.
 */
package com.ralbero.causelist.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View rootView, int position);
}
