package com.ralbero.causelist.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralbero.causelist.support.fcm.MyFirebaseMessagingService;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the Android host's part for the app under Robolectric: launches an activity, runs the main
 * looper until the screen settles, launches each activity the app starts with that intent, hands
 * results back to the activity that asked for them, hands back a contact or a file picked in another app, and
 * shows what is on screen.
 */
public final class Host {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** Any launched activity's shadow: it reads the activities the app starts, from any context. */
    private ShadowActivity started;
    /** What another app hands back, once, when the app asks it for a result: by the action asked for. */
    private final Map<String, Intent> picks = new HashMap<>();

    /** Launches the activity named by the intent and follows the app until it settles. */
    public Activity start(Intent intent) {
        launch(intent, -1);
        return settle();
    }

    /**
     * Hands the app's messaging service one message with this notification body, as FCM would,
     * taps the notification the service posts (sends its content intent) and follows the app.
     */
    public Activity push(String body) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        Bundle message = new Bundle();
        message.putString("gcm.n.body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        for (Notification notification : shadowOf(manager).getAllNotifications())
            if (!posted.contains(notification))
                return start(shadowOf(notification.contentIntent).getSavedIntent());
        throw new IllegalStateException("The messaging service posted no notification");
    }

    /** The activity on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /**
     * Runs the looper, follows started and finished activities, and returns the one on top once
     * nothing has changed and no request has been under way for 30 steps of 50 ms.
     */
    public Activity settle() {
        long deadline = System.currentTimeMillis() + 60_000;
        for (int quiet = 0; quiet < 30 && System.currentTimeMillis() < deadline; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
            if (follow() || requestsUnderWay())
                quiet = 0;
        }
        return top();
    }

    /** OkHttp names the thread that runs a call after the call's address while it runs. */
    private static boolean requestsUnderWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http"))
                return true;
        return false;
    }

    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while (started != null && (next = started.getNextStartedActivityForResult()) != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent asked = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
            if (next.intent.getComponent() != null)
                launch(next.intent, next.requestCode);
            else if (next.requestCode >= 0 && picks.containsKey(asked.getAction()))
                shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, picks.remove(asked.getAction()));
            changed = true;
        }
        Entry[] entries = stack.toArray(new Entry[0]);
        for (int i = 0; i < entries.length; i++) {
            Activity activity = entries[i].controller.get();
            if (!activity.isFinishing())
                continue;
            boolean wasTop = stack.peek() == entries[i];
            stack.remove(entries[i]);
            ShadowActivity finished = shadowOf(activity);
            entries[i].controller.pause().stop().destroy();
            if (entries[i].requestCode >= 0 && i + 1 < entries.length)
                shadowOf(entries[i + 1].controller.get()).receiveResult(entries[i].controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
            if (wasTop && !stack.isEmpty())
                stack.peek().controller.restart().resume();
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(entry -> entry.controller.get().getClass() == type);
        // CLEAR_TASK ends every activity; CLEAR_TOP ends the started one's running instance and all above it.
        while ((clearTask || clearTop) && !stack.isEmpty()) {
            Entry ended = stack.pop();
            ended.controller.pause().stop().destroy();
            clearTop = ended.controller.get().getClass() != type;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            // An activity started for a result knows its caller, as getCallingActivity tells it.
            if (requestCode >= 0)
                shadowOf(controller.get()).setCallingActivity(top().getComponentName());
            stack.peek().controller.pause().stop();
        }
        stack.push(new Entry(controller.setup(), requestCode));
        started = shadowOf(top());
    }

    /** The next time the app asks to pick a contact, the contacts app hands back one with this name and number. */
    public void pickContact(String name, String number) {
        Uri contact = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(List.of(ContactsContract.Contacts._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        row.setResults(new Object[][]{{1L, name, number}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(contact, row);
        picks.put(Intent.ACTION_PICK, new Intent().setData(contact));
    }

    /** The next time the app asks for content (a file), the picker hands back a file with this content. */
    public void pickFile(byte[] content) {
        Uri file = Uri.parse("content://picked.files/" + content.length);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream(content));
        picks.put(Intent.ACTION_GET_CONTENT, new Intent().setData(file));
    }

    /** Presses back on the activity on top and follows what it does. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    /** The activity's name and the texts and controls on its screen, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Activity: " + activity.getClass().getName() + "\n");
        describe(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "check" : view.isClickable() ? "button" : "text";
            CharSequence hint = text.getHint();
            for (android.view.ViewParent parent = view.getParent(); hint == null && parent != null; parent = parent.getParent())
                if (parent instanceof TextInputLayout)
                    hint = ((TextInputLayout) parent).getHint();
            String shown = text.getText().length() > 0 ? text.getText().toString() : hint == null ? "" : "(" + hint + ")";
            if (view instanceof CompoundButton)
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            if (!shown.isEmpty() || view instanceof EditText)
                out.append(indent).append(kind).append(": ").append(shown.replace('\n', ' ')).append('\n');
        } else if (view instanceof ImageButton || (view.isClickable() && view.getContentDescription() != null)) {
            CharSequence name = view.getContentDescription();
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            out.append(indent).append("button: ").append(name != null ? name : id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                describe(group.getChildAt(i), out, indent);
        }
    }

    /** Writes a PNG of the activity's window, once its view animations have run their course. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** Robolectric draws no frames, so view animations would stay at their first one: end them. */
    private static void endAnimations(View view) {
        if (view.getAnimation() != null)
            view.clearAnimation();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                endAnimations(((ViewGroup) view).getChildAt(i));
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
