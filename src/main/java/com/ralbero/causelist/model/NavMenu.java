/*
 * One navigation menu row: the title text and the drawable icon, both fixed at construction.
 */
package com.ralbero.causelist.model;

import android.graphics.drawable.Drawable;

public class NavMenu {

    private String title;
    private Drawable icon;

    public NavMenu(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
