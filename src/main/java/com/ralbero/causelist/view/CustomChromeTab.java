package com.ralbero.causelist.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;

import java.util.Random;

/**
 * Opens a URL in a Custom Tab, optionally with a share action built from a notice or judgement.
 * setModel must run before launch so the URL, context and share button are set.
 */
public class CustomChromeTab {

    private String url;
    private Context context;
    private NoticeboardApi.Notice modelNotice;
    private JudgementListApi.JudgementList modelJudgement;
    private CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    /**
     * Uses the first attachment for both the viewer URL and the share text, so a notice with no
     * attachments throws IndexOutOfBoundsException here.
     */
    public CustomChromeTab setModel(Context context, NoticeboardApi.Notice model) {
        this.context = context;
        modelNotice = model;
        setUrl(modelNotice.getAttachments().get(0).getUrl());
        prepareShareAction(modelNotice);
        return this;
    }

    /**
     * Unlike the notice overload this returns void, so it cannot be chained into launch.
     */
    public void setModel(Context context, JudgementListApi.JudgementList model) {
        this.context = context;
        modelJudgement = model;
        setUrl(modelJudgement.getJudgement_pdf());
        prepareShareAction(modelJudgement);
    }

    /**
     * Wraps the address in the Google Docs viewer so PDFs render inside the tab. The URL is
     * encoded so it is passed whole as a single viewer parameter.
     */
    public void setUrl(String url) {
        this.url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url, ":/");
    }

    /**
     * Sets the URL as given, with no viewer wrapping and no share button.
     */
    public CustomChromeTab setAttributes(Context context, String url) {
        this.context = context;
        this.url = url;
        builder = new CustomTabsIntent.Builder();
        return this;
    }

    /**
     * The context must be an Activity, because launchUrl needs one; anything else fails at the
     * cast.
     */
    public void launch() {
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_back))
                .setShowTitle(true);
        builder.enableUrlBarHiding();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl((Activity) context, Uri.parse(url));
    }

    private void prepareMenuItems(CustomTabsIntent.Builder builder){
        // This is the intent which will be fired when the item is pressed.
        Intent actionIntent = new Intent();
        actionIntent.setClass(context,getClass());
        Bundle animationBundle = ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
        PendingIntent menuItemPendingIntent = PendingIntent.getActivity(context, 0, actionIntent, 0,animationBundle);

        builder.addMenuItem("Menu entry 1",menuItemPendingIntent);
    }

    private void prepareShareAction(NoticeboardApi.Notice modelNotice) {

        // Define the text of the share message.
        String subject = "Checkout this notice : " + modelNotice.getLongDescription();
        String text = "Take a look at this interesting notice from '" + modelNotice.getSource() +
                "'. Click " + modelNotice.getAttachments().get(0).getUrl() +
                " >" + modelNotice.getLongDescription() + " to see details." +
                "This was sent using " + context.getString(R.string.app_name) + " app. Visit - " + context.getString(R.string.app_url);


        // Here, an Intent is how you "request" the share sheet
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        actionIntent.putExtra(Intent.EXTRA_TEXT, text);
        // A random request code from 1 to 1000 keeps this PendingIntent from matching an earlier
        // one, and FLAG_UPDATE_CURRENT makes a match carry the new share text. Two calls can still
        // draw the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,new Random().nextInt(1000) + 1 , actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the icon to be used with the action.
        Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_share);
        builder.setActionButton(actionIcon, "send email", pendingIntent, true);
    }

    /**
     * Shares the raw PDF link rather than the wrapped viewer URL that the tab opens.
     */
    private void prepareShareAction(JudgementListApi.JudgementList modelJudgement) {
        // Define the text of the share message.
        String subject = "Checkout this judgement : " + modelJudgement.getCase_title();
        String text = "Take a look at this judgement of '" + modelJudgement.getCourtName() +
                "' by " + modelJudgement.getJudge() + " dated " + modelJudgement.getDate() + "'. Click " + modelJudgement.getJudgement_pdf() +
                " to see details." + "This was sent using " + context.getString(R.string.app_name) + " app. Visit - " + context.getString(R.string.app_url);


        // Here, an Intent is how you "request" the share sheet
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        actionIntent.putExtra(Intent.EXTRA_TEXT, text);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,new Random().nextInt(1000) + 1 , actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the icon to be used with the action.
        Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_share);
        builder.setActionButton(actionIcon, "send email", pendingIntent, true);
    }



}
