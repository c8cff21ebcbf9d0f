// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls. No snapshot is ever delivered by this stand-in.
package com.google.firebase.database;

public class DataSnapshot {

    private DataSnapshot() {
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
