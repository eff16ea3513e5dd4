// Stand-in for Firebase Auth (not served here): a plain sign-in that tracks who is signed in for this
// process. Anonymous sign-in makes an anonymous user (random uid, no email); Google sign-in reads the
// unsigned JWT-shaped id token ("header.payload.") issued by the Google Sign-In stand-in and signs in
// the user it names, with a uid derived stably from the token's "sub". Tasks come back completed, so
// their listeners run on the main thread, as the real ones do.
package com.google.firebase.auth;

import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAuth {
  private static final FirebaseAuth INSTANCE = new FirebaseAuth();
  private static final String UID_CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final int UID_LENGTH = 28;

  private final SecureRandom random = new SecureRandom();
  private volatile FirebaseUser currentUser;

  private FirebaseAuth() {}

  @NonNull
  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  @Nullable
  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  /** Keeps a signed-in anonymous user, as the real one does; otherwise makes a new one. */
  @NonNull
  public synchronized Task<AuthResult> signInAnonymously() {
    FirebaseUser user = currentUser;
    if (user == null || !user.isAnonymousUser()) {
      user = new FirebaseUser(randomUid(), null, true);
      currentUser = user;
    }
    return Tasks.forResult(new AuthResult(user));
  }

  @NonNull
  public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
    JSONObject claims = readIdToken(credential.idToken);
    String sub = claims == null ? "" : claims.optString("sub");
    if (sub.isEmpty()) {
      return Tasks.forException(new FirebaseException("The supplied auth credential is malformed."));
    }
    String email = claims.optString("email");
    FirebaseUser user = new FirebaseUser(uidFor(sub), email.isEmpty() ? null : email, false);
    currentUser = user;
    return Tasks.forResult(new AuthResult(user));
  }

  /** The payload (second part) of a JWT-shaped token as JSON, or null when it cannot be read. */
  @Nullable
  private static JSONObject readIdToken(@Nullable String idToken) {
    if (idToken == null) return null;
    String[] parts = idToken.split("\\.", -1);
    if (parts.length != 3) return null;
    try {
      byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
      return new JSONObject(new String(payload, StandardCharsets.UTF_8));
    } catch (IllegalArgumentException | JSONException e) {
      return null;
    }
  }

  private String randomUid() {
    StringBuilder uid = new StringBuilder(UID_LENGTH);
    for (int i = 0; i < UID_LENGTH; i++) {
      uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
    }
    return uid.toString();
  }

  /** The same Google account always gets the same uid. */
  private static String uidFor(String sub) {
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256")
          .digest(("google.com:" + sub).getBytes(StandardCharsets.UTF_8));
      StringBuilder uid = new StringBuilder(UID_LENGTH);
      for (int i = 0; i < UID_LENGTH; i++) {
        uid.append(UID_CHARS.charAt((hash[i] & 0xff) % UID_CHARS.length()));
      }
      return uid.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
