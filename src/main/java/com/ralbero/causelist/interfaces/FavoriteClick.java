package com.ralbero.causelist.interfaces;

/*
-When any favoriteItem view is clicked, this interface used by fragments to handle results
 */
public interface FavoriteClick {
    /**
     * Gets the item's new favorite state together with the case number it belongs to.
     */
    void favoriteClicked(boolean favorite, String case_number);
}
