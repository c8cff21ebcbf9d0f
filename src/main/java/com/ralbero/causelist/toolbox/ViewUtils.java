/*
 * Provides stateless helpers through one eagerly created instance: formatting Unix timestamps in
 * seconds as date strings, looking up category names and ids in number-to-name maps such as those
 * built from preferences, taking a name's initial, and hiding the soft keyboard.
 */
package com.ralbero.causelist.toolbox;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    private static ViewUtils instance = new ViewUtils();

    public static ViewUtils getInstance() {
        return instance;
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 to get milliseconds. The output uses
     * the default time zone and locale, so 0 gives "01-Jan-1970" in UTC with an English locale.
     * Any exception is swallowed and gives "".
     */
    public String getTime(long timestamp) {
        String response = "";
        try {
            Calendar cal = Calendar.getInstance(); // creates calendar

            cal.setTimeInMillis(timestamp * 1000); // sets calendar time/date
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date startDate = cal.getTime(); // getting date back
            response = sdf.format(startDate);
        } catch (Exception ex) {

        }
        return response;
    }

    /**
     * Uses the same pattern as getTime and gives the same output.
     */
    public String getTimeDDMMYYYY(long timestamp) {
        String response = "";
        try {
            Calendar cal = Calendar.getInstance(); // creates calendar

            cal.setTimeInMillis(timestamp * 1000); // sets calendar time/date
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date startDate = cal.getTime(); // getting date back
            response = sdf.format(startDate);
        } catch (Exception ex) {

        }
        return response;
    }

    /**
     * Adds a 12-hour clock with an AM/PM marker; 0 gives "01-Jan-1970 12:00:00 AM" in UTC with an
     * English locale.
     */
    public String getDisplayBoardTime(long timestamp) {
        String response = "";
        try {
            Calendar cal = Calendar.getInstance(); // creates calendar

            cal.setTimeInMillis(timestamp * 1000); // sets calendar time/date
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
            Date startDate = cal.getTime(); // getting date back
            response = sdf.format(startDate);
        } catch (Exception ex) {

        }
        return response;
    }

    /**
     * Finds a name by comparing the string form of each Integer key, so "7" matches key 7 but "07"
     * does not; it returns null when nothing matches.
     */
    public String resolveCategory(String Key, HashMap<Integer, String> hashMap) {
        String result = null;
        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
            if (String.valueOf(entry.getKey()).equals(Key)) {
                result = String.valueOf(entry.getValue());
                break;
            }
        }
        return result;
    }

    /**
     * Looks up an id by name with a linear scan. If two ids share a name, the one met first in
     * HashMap order wins, and a null value in the map makes equals throw.
     */
    public String resolveCategoryId(String Value, HashMap<Integer, String> hashMap) {
        String result = null;
        for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
            if (entry.getValue().equals(Value)) {
                result = String.valueOf(entry.getKey());
                break;
            }
        }
        return result;
    }

    /** The upper-cased first letter of a display name, for a letter tile; an empty name gives "". */
    public String getInitial(String name) {
        return name.isEmpty() ? "" : Character.toString(name.charAt(0)).toUpperCase();
    }

    /**
     * Does nothing unless an input method is accepting text and some view has focus; that view's
     * window token identifies the window the keyboard is hidden from.
     */
    public void hideSoftKeyboard(Activity activity) {
        if (isSoftKeyboardShown(activity) && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * isAcceptingText reports whether a view is connected to the input method, which is taken here
     * as the sign that the keyboard is showing.
     */
    private boolean isSoftKeyboardShown(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }
}
