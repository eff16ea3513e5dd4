// Stand-in for Firebase Realtime Database (not served here): the type of ValueEventListener.onCancelled's
// argument. The in-memory store never cancels a listener, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
  private DatabaseError() {}
}
