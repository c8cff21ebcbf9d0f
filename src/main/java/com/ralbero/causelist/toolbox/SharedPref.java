/*
 * Wraps Android SharedPreferences to hold login details with a logged-in flag, numbered lists of
 * court and category names, three forum category maps keyed by id, and a once-a-day check date.
 * The list writers clear their file first, so each save replaces the earlier list instead of
 * merging with it. Lists saved by saveCourts or saveCategories are read back in order by
 * getPrefList, or as a number-to-name map by getPrefMap; both depend on the keys being "1" to "n".
 * isUserLoggedIn and isAlreadyCheckedToday always use the CAUSELIST_PREF file, while the other
 * methods take the file name from the caller.
 */
package com.ralbero.causelist.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.forumfeed_model.ForumCategoryList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state: every method opens the named preferences file itself, so any instance behaves
 * the same.
 */
public class SharedPref {

    /**
     * The PREFS_ constants, PREFS_USER_IS_LOGGED_IN and LAST_CHECK_DATE are keys inside a file;
     * the three forum constants and CAUSELIST_PREF are used here as file names.
     */
    public static final String PREFS_COURTS = "courts";
    public static final String PREFS_CATERGORIES = "categories";
    public static final String PREFS_USER_TOKEN = "fcmToken";
    public static final String PREFS_USERID = "userId";
    public static final String PREFS_USEREMAIL = "userEmail";
    public static final String PREFS_USERPASSWORD = "userPassword";
    public static final String CAUSELIST_COURTS = "CAUSELIST_COURTS";
    public static final String CAUSELIST_CATERGORIES = "CAUSELIST_CATEGORIES";
    public static final String CAUSELIST_FORUM_CATEGORIES = "FORUM_CATEGORIES";
    public static final String CAUSELIST_FORUM_OWN_CATEGORIES = "FORUM_OWN_CATEGORIES";
    public static final String CAUSELIST_FORUM_NON_CATEGORIES = "FORUM_NON_CATEGORIES";
    public static final String CAUSELIST_PREF = "CAUSELIST";
    public static final String IS_ALREADY_CHECKED = "isAlreadyChecked";
    public static final String PREFS_USER_IS_LOGGED_IN = "isUserLoggedIn";
    public static final String LAST_CHECK_DATE = "lastCheckedDate";

    /**
     * Reads the flag that save sets when a user id is stored; it is false when the key is absent,
     * as after the file is cleared.
     */
    public boolean isUserLoggedIn(Context context) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(CAUSELIST_PREF, Context.MODE_PRIVATE);
        return settings.getBoolean(PREFS_USER_IS_LOGGED_IN, false); //0 - for private mode
    }

    /**
     * Copies only the five recognised keys and ignores any other entry in the map; a recognised
     * key missing from the map keeps its stored value. Storing PREFS_USERID also sets the
     * logged-in flag, but isUserLoggedIn reads that flag only from CAUSELIST_PREF, so it takes
     * effect only when prefsName is that file.
     */
    public void save(@NonNull Context context, String prefsName, HashMap<String, String> textToSave) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editor = settings.edit(); //2
        if (textToSave.containsKey(PREFS_USERID)) {
            editor.putString(PREFS_USERID, textToSave.get(PREFS_USERID)); //3
            editor.putBoolean(PREFS_USER_IS_LOGGED_IN, true);
        }
        if (textToSave.containsKey(PREFS_USEREMAIL)) {
            editor.putString(PREFS_USEREMAIL, textToSave.get(PREFS_USEREMAIL)); //3
        }
        if (textToSave.containsKey(PREFS_USERPASSWORD)) {
            editor.putString(PREFS_USERPASSWORD, textToSave.get(PREFS_USERPASSWORD)); //3
        }
        if (textToSave.containsKey(PREFS_USER_TOKEN)) {
            editor.putString(PREFS_USER_TOKEN, textToSave.get(PREFS_USER_TOKEN)); //3
        }
        if (textToSave.containsKey(PREFS_COURTS)) {
            editor.putString(PREFS_COURTS, textToSave.get(PREFS_COURTS)); //3
        }
        // apply() writes in the background, so this process can read the values at once even if
        // they are not yet on disk.
        editor.apply(); //4
    }

    /**
     * Stores court names under the keys "1", "2", and so on, in list order; three courts end up
     * under "1", "2" and "3", and an empty list leaves the file empty.
     */
    public void saveCourts(@NonNull Context context, String prefsName, List<CourtListApi.Court> textToSave) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        // clear() on the same editor runs before the puts when the edit is applied, so names from
        // an earlier, longer list do not linger.
        SharedPreferences.Editor editor = settings.edit().clear(); //2
        int number = 1;
        for (int i = 0; i < textToSave.size(); i++, number++) {
            editor.putString(String.valueOf(number), textToSave.get(i).getCourtname());
        }

        editor.apply(); //4
    }

    /**
     * Rebuilds the ordered list by asking for the keys "1" up to the entry count, which matches
     * files written by saveCourts or saveCategories. Any other key gives a null in its place; for
     * example, the keys "1" and "x" give the first name followed by null.
     */
    public ArrayList<String> getPrefList(Context context, String prefsName) {
        ArrayList<String> listCourts = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();
        for (int i = 1; i <= keys.size(); i++) {
            listCourts.add(prefs.getString(String.valueOf(i), null));
        }
        return listCourts;
    }

    /**
     * Uses the same numbering as saveCourts, holding category names instead.
     */
    public void saveCategories(@NonNull Context context, String prefsName, List<CategoriesApi.CategoryList> textToSave) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editor = settings.edit().clear(); //2
        int number = 1;
        for (int i = 0; i < textToSave.size(); i++, number++) {
            editor.putString(String.valueOf(number), textToSave.get(i).getCategoryName());
        }

        editor.apply(); //4
    }

    /**
     * Rewrites all three forum files from one response: each file is cleared, then filled with
     * category id to name pairs from its own list, so a null list leaves that file empty.
     */
    public void saveForumCategories(@NonNull Context context, ForumCategoryList forumCategoryList) {
        SharedPreferences settingsCategory = context.getSharedPreferences(CAUSELIST_FORUM_CATEGORIES, Context.MODE_PRIVATE); //1
        SharedPreferences settingsOwnCategory = context.getSharedPreferences(CAUSELIST_FORUM_OWN_CATEGORIES, Context.MODE_PRIVATE); //1
        SharedPreferences settingNonCategory = context.getSharedPreferences(CAUSELIST_FORUM_NON_CATEGORIES, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editorCategory = settingsCategory.edit().clear(); //2
        SharedPreferences.Editor editorOwnCategory = settingsOwnCategory.edit().clear(); //2
        SharedPreferences.Editor editorNonCategory = settingNonCategory.edit().clear(); //2
        if (forumCategoryList.getCategoryList() != null) {
            for (int i = 0; i < forumCategoryList.getCategoryList().size(); i++) {
                editorCategory.putString(forumCategoryList.getCategoryList().get(i).getCategoryId(), forumCategoryList.getCategoryList().get(i).getCategoryName());
            }
        }

        editorCategory.apply(); //4
        if (forumCategoryList.getNonCategoryList() != null) {
            for (int i = 0; i < forumCategoryList.getNonCategoryList().size(); i++) {
                editorNonCategory.putString(forumCategoryList.getNonCategoryList().get(i).getCategoryId(), forumCategoryList.getNonCategoryList().get(i).getCategoryName());
            }
        }
        // commit() writes to disk before returning, unlike the apply() used for the first file.
        editorNonCategory.commit(); //4
        if (forumCategoryList.getOwnCategoryList() != null) {
            for (int i = 0; i < forumCategoryList.getOwnCategoryList().size(); i++) {
                editorOwnCategory.putString(forumCategoryList.getOwnCategoryList().get(i).getCategoryId(), forumCategoryList.getOwnCategoryList().get(i).getCategoryName());
            }
        }
        editorOwnCategory.commit(); //4
    }

    /**
     * Converts every key to an Integer, so it suits files written by saveCourts or saveCategories;
     * a non-numeric key throws NumberFormatException. The map keeps no order, so use getPrefList
     * when the saved order matters.
     */
    public HashMap<Integer, String> getPrefMap(Context context, String prefsName) {
        HashMap<Integer, String> listCategories = new HashMap<Integer, String>();
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            listCategories.put(Integer.valueOf(entry.getKey()), (String) entry.getValue());
        }

        return listCategories;
    }

    public SharedPreferences getPref(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getValue(Context context, String prefsName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String retrievedData = prefs.getString(key, null);
        return retrievedData;
    }

    public void clearSharedPreference(Context context, String prefsName) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editor = settings.edit(); //2
        editor.clear(); //3
        editor.apply(); //4
    }

    /**
     * Clears the given file, then opens LoginActivity. NEW_TASK is required when the context is
     * not an Activity, and CLEAR_TOP closes the activities above an existing LoginActivity in the
     * task.
     */
    public void logOutUser(Context context, String prefsName){
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editor = settings.edit(); //2
        editor.clear(); //3
        editor.apply();
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public void removeValue(Context context, String prefsName, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE); //1
        SharedPreferences.Editor editor = settings.edit(); //2
        editor.remove(key); //3
        editor.apply(); //4
    }

    /**
     * Returns true when the stored date falls on the same calendar day as the given one. Otherwise
     * it stores the given time and returns false, so the first call of a day returns false and
     * later calls that day return true. For example, with 1 March stored, a call on 2 March
     * returns false and stores 2 March, and a second call that day returns true.
     */
    public boolean isAlreadyCheckedToday(Context context, Calendar calendar){
        SharedPreferences settings = context.getSharedPreferences(CAUSELIST_PREF, Context.MODE_PRIVATE); //1
        Calendar oldCalendar = Calendar.getInstance();
        // The time is stored as a string of milliseconds, hence the parse; with no stored value
        // the default "0" gives the epoch, which never matches a current day.
        oldCalendar.setTimeInMillis(Long.parseLong(settings.getString(SharedPref.LAST_CHECK_DATE, "0")));
        if (oldCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                && oldCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && oldCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)){
            return true;
        }else{
            SharedPreferences.Editor editor = settings.edit(); //2
            editor.putString(SharedPref.LAST_CHECK_DATE, String.valueOf(calendar.getTimeInMillis())); //3
            editor.apply();
        }
        return false;
    }
}
