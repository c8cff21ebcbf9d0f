package com.ralbero.causelist.model;

import com.plumillonforge.android.chipview.Chip;

/**
 * Chip with a text and a type: 1 selectable with a checkbox, 2 plain, 3 small.
 */
public class CustomChip implements Chip {

    private String text;
    private int type;

    public CustomChip(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
