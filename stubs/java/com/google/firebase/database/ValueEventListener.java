// Stand-in for the Firebase Realtime Database library, which no registry here serves: only the
// members this app calls.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError error);
}
