package com.ralbero.causelist.toolbox;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import com.ralbero.causelist.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the screens: dates, highlighting, fragment switching and the
 * dial, mail and SMS intents.
 */
public class HelperTools {

    private static final HelperTools instance = new HelperTools();

    public static HelperTools getInstance() {
        return instance;
    }

    /**
     * Highlights every case-insensitive occurrence of search in text. An empty search gives
     * the text back unchanged.
     */
    public static CharSequence getHighlightedText(String search, String text) {
        if (text == null)
            return "";
        if (search == null || search.isEmpty())
            return text;
        Spannable highlighted = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerSearch = search.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerSearch);
        while (start >= 0) {
            highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), start, start + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerSearch, start + search.length());
        }
        return highlighted;
    }

    /** Today as "yyyy-MM-dd", the form of the "date" field the server reads. */
    public String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Shows the fragment in the host activity's fragmentContainer. */
    public void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    public String getDateDDMMMYYYY(long timestamp) {
        return format("dd-MMM-yyyy", timestamp);
    }

    public String getDateFromTimeStamp(long timestamp) {
        return format("dd-MMM-yyyy hh:mm a", timestamp);
    }

    private String format(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.US).format(timestamp * 1000);
    }

    public void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Joins the values with commas, as the server reads lists. */
    public String getString(List<String> strings) {
        return android.text.TextUtils.join(",", strings);
    }

    public void callThisNumber(Context context, String mobile) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    public void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public void sendSMS(Context context, String mobile) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile)));
    }
}
