// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls. A snapshot holds a value read from the database (see DatabaseReference).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson GSON = new Gson();
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The value mapped onto the class's fields; null where the database holds nothing. */
    public <T> T getValue(Class<T> valueType) {
        return value.isJsonNull() ? null : GSON.fromJson(value, valueType);
    }
}
