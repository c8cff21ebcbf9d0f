// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls. The database is the backend replacement's: the value at a path is read
// from GET <causelist.server>_firebase?path=<path> when a listener is added and again every
// READ_EVERY_MILLIS while the reference has listeners; each listener gets the value on the main
// thread when added and whenever it has changed. Without the causelist.server setting no value
// ever arrives, as for a client that never gets a connection.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {

    private static final long READ_EVERY_MILLIS = 10_000;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable read = new Runnable() {
        @Override
        public void run() {
            read();
        }
    };
    /** The value last read, or null before the first read. */
    private JsonElement value;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new DatabaseReference(path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        if (value != null) {
            final JsonElement known = value;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener))
                        listener.onDataChange(new DataSnapshot(known));
                }
            });
        }
        read();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void read() {
        main.removeCallbacks(read);
        String server = System.getProperty("causelist.server");
        if (server == null || listeners.isEmpty())
            return;
        HttpUrl url = HttpUrl.get(server + "_firebase").newBuilder().addQueryParameter("path", path).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                arrived(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                arrived(JsonParser.parseString(response.body().string()));
            }
        });
    }

    /** On the main thread: hands a changed value to every listener, then reads again later. */
    private void arrived(final JsonElement read) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (read != null && !read.equals(value)) {
                    value = read;
                    for (ValueEventListener listener : new ArrayList<>(listeners))
                        listener.onDataChange(new DataSnapshot(read));
                }
                main.removeCallbacks(DatabaseReference.this.read);
                if (!listeners.isEmpty())
                    main.postDelayed(DatabaseReference.this.read, READ_EVERY_MILLIS);
            }
        });
    }
}
