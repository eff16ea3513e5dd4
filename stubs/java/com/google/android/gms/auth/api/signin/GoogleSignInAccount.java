// Stand-in for Google Sign-In's account (play-services-base's own class is dropped from the library
// jar): the account chosen on the device, with the id token the GoogleSignIn stand-in issued for it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import androidx.annotation.Nullable;

public final class GoogleSignInAccount {
  private final String idToken;
  private final String email;
  private final String displayName;

  GoogleSignInAccount(String idToken, String email, String displayName) {
    this.idToken = idToken;
    this.email = email;
    this.displayName = displayName;
  }

  @Nullable
  public String getIdToken() {
    return idToken;
  }

  @Nullable
  public String getDisplayName() {
    return displayName;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  /** Device accounts carry no photo. */
  @Nullable
  public Uri getPhotoUrl() {
    return null;
  }
}
