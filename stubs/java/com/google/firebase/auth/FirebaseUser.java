// Stand-in for Firebase Auth (not served here): the signed-in user, with the two members the app reads.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseUser {
  private final String uid;
  private final String email;
  private final boolean anonymous;

  FirebaseUser(String uid, String email, boolean anonymous) {
    this.uid = uid;
    this.email = email;
    this.anonymous = anonymous;
  }

  @NonNull
  public String getUid() {
    return uid;
  }

  /** Null for an anonymous user. */
  @Nullable
  public String getEmail() {
    return email;
  }

  boolean isAnonymousUser() {
    return anonymous;
  }
}
