// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls. A reference only remembers its path.
package com.google.firebase.database;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new DatabaseReference(path + "/" + pathString);
    }

    /**
     * With no server to read from, the listener is kept nowhere and never called: no data and no
     * error ever arrive, as for a client that never gets a connection.
     */
    public void addValueEventListener(ValueEventListener listener) {
    }
}
