package com.ralbero.causelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralbero.causelist.base.SplashScreen;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;
import com.ralbero.causelist.start.Host;
import com.ralbero.causelist.toolbox.SharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * Runs the app under Robolectric against the backend replacement, as the start does, and drives
 * its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        Backend.ensureStarted();
    }

    private static final AtomicInteger accounts = new AtomicInteger((int) (System.nanoTime() % 100000));
    protected static final String PASSWORD = "secret1";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final Host host = new Host();

    /** An account on the backend replacement. */
    protected static final class Account {
        public final String name, mobile, email;
        public String sid, password = PASSWORD;

        Account(String name, String mobile, String email) {
            this.name = name;
            this.mobile = mobile;
            this.email = email;
        }
    }

    /** Fresh, unused sign-up details. */
    protected static Account newDetails() {
        int n = accounts.incrementAndGet();
        return new Account("Advocate " + n, String.format("9%09d", n), "advocate" + n + "@mail.com");
    }

    /** Signs a new account up through the backend's own sign-up steps and logs it in. */
    protected static Account newAccount() {
        Account account = newDetails();
        post("user/registraion", "username", account.name, "mobile", account.mobile, "email", account.email, "password", account.password, "type", "1");
        post("otp_confirmation_user", "mail", account.email, "mobile", account.mobile, "otp", otp(account.mobile));
        account.sid = post("getin", "email", account.email, "pass", account.password, "type", "1").optString("sid");
        return account;
    }

    /** Stores the session as LoginActivity does after a login. */
    protected void storeLogin(Account account) {
        HashMap<String, String> login = new HashMap<>();
        login.put(SharedPref.PREFS_USERID, account.sid);
        login.put(SharedPref.PREFS_USEREMAIL, account.email);
        login.put(SharedPref.PREFS_USERPASSWORD, account.password);
        new SharedPref().save(app, SharedPref.CAUSELIST_PREF, login);
    }

    protected String pref(String key) {
        return new SharedPref().getValue(app, SharedPref.CAUSELIST_PREF, key);
    }

    /** Launches the app from its launcher icon. */
    protected Activity launch() {
        return host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class));
    }

    protected Activity start(Class<? extends Activity> screen) {
        return host.start(new Intent(app, screen));
    }

    /**
     * Launches the app signed in, at Home. Home first asks an account with no advocate pattern for
     * one (AddCasePatternActivity): this closes that screen.
     */
    protected Activity home() {
        if (launch() instanceof AddCasePatternActivity)
            host.back();
        return host.top();
    }

    /** The texts of the dialog on screen, each followed by "|", or null when none is showing. */
    protected static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    /** Presses a button (e.g. android.R.id.button1) of the dialog on screen and follows the app. */
    protected Activity press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        return host.settle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) host.top().findViewById(id);
    }

    /** A view of the dialog shown last. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T inDialog(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected Activity click(int id) {
        view(id).performClick();
        return host.settle();
    }

    /** Chooses the item with this title from the toolbar's menu, and follows what the app does. */
    protected Activity menu(String title) {
        choose(title);
        return host.settle();
    }

    /** Chooses the item with this title from the toolbar's menu. */
    protected void choose(String title) {
        Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                host.top().onOptionsItemSelected(menu.getItem(i));
                return;
            }
        throw new AssertionError("No menu item " + title);
    }

    /** Pulls the swipe-refresh layout down as a user does, which starts its refresh. */
    protected Activity swipe(int id) {
        SwipeRefreshLayout layout = view(id);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return host.settle();
    }

    /**
     * Clicks the view that shows the text in the topmost window that has one (a dialog, a popup menu,
     * the screen with its bottom bar tabs) and follows the app.
     */
    protected Activity clickText(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View found = null;
        for (int i = windows.size() - 1; found == null && i >= 0; i--)
            found = withText(windows.get(i), text);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView))
            found = (View) found.getParent();
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        return host.settle();
    }

    /** The texts of each row the list shows (see texts). */
    protected List<String> rowTexts(int list) {
        RecyclerView view = view(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++)
            rows.add(texts(view.getChildAt(i)));
        return rows;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The text of the Snackbar on screen, or null. */
    protected String snackbar() {
        TextView text = find(host.top().getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id)
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts the view shows, each followed by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    protected static Class<?> topClass(Activity activity) {
        return activity == null ? null : activity.getClass();
    }

    /** The last OTP the backend sent to the mobile number. */
    protected static String otp(String mobile) {
        return request("_otp?mobile=" + mobile, null);
    }

    /** Posts a form to the backend replacement and returns its JSON answer. */
    protected static JSONObject post(String path, String... namesAndValues) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2)
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        try {
            return new JSONObject(request(path, form.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String request(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("causelist.server") + path).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
