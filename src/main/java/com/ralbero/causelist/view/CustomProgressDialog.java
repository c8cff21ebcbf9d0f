/*
 * A progress dialog with a fixed theme and circular drawable whose show and dismiss can be called
 * repeatedly. The SwipeRefreshLayout overloads show it only when no refresh spinner is running,
 * and they stop whichever indicator is active.
 */
package com.ralbero.causelist.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.WindowManager;

import com.ralbero.causelist.R;

public class CustomProgressDialog extends ProgressDialog {
    /**
     * Constructs a CustomProgressDialog
     */
    public CustomProgressDialog(Context context) {
        super(context, R.style.ProgressDialogTheme);
        this.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_circle));
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, R.style.ProgressDialogTheme);
        this.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_circle));
    }

    public void show(SwipeRefreshLayout swipeRefreshLayout) {
        if(!swipeRefreshLayout.isRefreshing()) {
            this.setCanceledOnTouchOutside(false);
            this.show();
        }
    }

    /**
     * Stops the refresh spinner if one is running, otherwise hides the dialog. This pairs with
     * show(swipeRefreshLayout), which showed only one of the two.
     */
    public void dismiss(SwipeRefreshLayout swipeRefreshLayout) {
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            this.dismiss();
        }

    }

    @Override
    public void dismiss() {
        // The isShowing guard makes extra dismiss calls do nothing.
        if(isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // A BadTokenException from a window that can no longer host the dialog is caught and
        // printed, so show returns without displaying it.
        try {
            if(!isShowing()) {
                this.setCanceledOnTouchOutside(false);
                super.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
