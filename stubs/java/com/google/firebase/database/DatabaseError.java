// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls. No error is ever delivered by this stand-in.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public RuntimeException toException() {
        return new RuntimeException("Firebase Database error");
    }
}
