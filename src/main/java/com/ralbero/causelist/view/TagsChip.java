/*
 * Holds a tag's display name and an int type for a chip view; getText, which the Chip interface
 * calls, and getName return the same field.
 */
package com.ralbero.causelist.view;

import com.plumillonforge.android.chipview.Chip;

public class TagsChip implements Chip {

    private String tagName;
    /**
     * Left at 0 by the one-argument constructor.
     */
    private int type;

    public TagsChip(String name){
        this.tagName = name;
    }

    public TagsChip(String name, int type) {
        this.tagName = name;
        this.type = type;
    }

    @Override
    public String getText() {
        return tagName;
    }

    public String getName() {
        return tagName;
    }

    public void setName(String name) {
        this.tagName = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
