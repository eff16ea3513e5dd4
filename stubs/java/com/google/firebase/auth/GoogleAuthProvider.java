// Stand-in for Firebase Auth (not served here): makes a credential from a Google Sign-In id token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GoogleAuthProvider {
  private GoogleAuthProvider() {}

  /** The access token is not used: the id token alone names the user. */
  @NonNull
  public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
    return new AuthCredential(idToken);
  }
}
