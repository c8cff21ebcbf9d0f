/*
 * Holds the app's custom C2D message permission name as a string constant.
 */
package com.ralbero.causelist;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.ralbero.causelist.permission.C2D_MESSAGE";
    }
}
