package com.ralbero.causelist.interfaces;

/**
 * Interface class used by dialogbox handling view clicks on positive and negative buttons
 */
public interface DialogClickListener {
    /**
     * These are custom codes starting at 100, not the platform's own dialog button constants, so
     * listeners must compare against these values.
     */
    int BUTTON_POSITIVE = 100;
    int BUTTON_NEUTRAL = 101;
    int BUTTON_NEGATIVE = 102;

    /**
     * Gets one of the BUTTON_ constants above.
     */
    void onclick(int button_id);
}
