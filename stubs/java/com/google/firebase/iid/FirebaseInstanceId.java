// Stand-in for Firebase Instance ID (not served here: firebase-messaging brings only its internal
// interop classes). The real token comes from Google's servers; this one issues a device token of the
// same shape here, made once per process and the same after that.
package com.google.firebase.iid;

import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.security.SecureRandom;

public final class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private final String token;

  private FirebaseInstanceId() {
    SecureRandom random = new SecureRandom();
    token = randomText(random, 8) + ":APA91b" + randomText(random, 102);
  }

  @NonNull
  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  @Nullable
  public String getToken() {
    return token;
  }

  /** Base64url text of the given number of random bytes. */
  private static String randomText(SecureRandom random, int bytes) {
    byte[] data = new byte[bytes];
    random.nextBytes(data);
    return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
