// Stand-in for Google Sign-In's entry points (play-services-auth, not served here). The real answer
// comes from Google Play services and Google's servers; this plain stand-in does the device's part
// with the platform: the account chosen in AccountManager's chooser is signed in with an id token
// issued here, an unsigned JWT-shaped "header.payload." whose payload names the account (sub, email,
// name, aud = the options' server client id). The signed-in account is kept for the process and in
// the SharedPreferences of the application whose context is given.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignIn {
  static final String ACCOUNT_TYPE = "com.google";
  private static final int SIGN_IN_CANCELLED = 12501;
  private static final String PREFS = "com.google.android.gms.signin";
  private static final String KEY_ID_TOKEN = "idToken";
  private static final String KEY_EMAIL = "email";
  private static final String KEY_NAME = "displayName";

  private static Context appContext;
  private static GoogleSignInAccount account;
  private static String audience;

  private GoogleSignIn() {}

  @NonNull
  public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
    useContext(context);
    return new GoogleSignInClient(context, options);
  }

  @Nullable
  public static synchronized GoogleSignInAccount getLastSignedInAccount(@NonNull Context context) {
    useContext(context);
    return account;
  }

  /** The account chosen in the sign-in intent's result, or ApiException 12501 when none was chosen. */
  @NonNull
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
    Bundle extras = data == null ? null : data.getExtras();
    String email = extras == null ? null : extras.getString(AccountManager.KEY_ACCOUNT_NAME);
    if (email == null || email.isEmpty()) {
      return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
    }
    int at = email.indexOf('@');
    String name = at > 0 ? email.substring(0, at) : email;
    GoogleSignInAccount signedIn;
    synchronized (GoogleSignIn.class) {
      signedIn = new GoogleSignInAccount(issueIdToken(email, name, audience), email, name);
      account = signedIn;
      save();
    }
    return Tasks.forResult(signedIn);
  }

  static synchronized void requestedAudience(@Nullable String serverClientId) {
    audience = serverClientId;
  }

  static synchronized void signOut(Context context) {
    useContext(context);
    account = null;
    save();
  }

  /**
   * Follows the application the caller belongs to: the first one given takes the process's account
   * (or gives its stored one); another application instance brings its own stored account.
   */
  private static synchronized void useContext(Context context) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (app == appContext) return;
    boolean first = appContext == null;
    appContext = app;
    if (first && account != null) {
      save();
    } else {
      account = load();
    }
  }

  private static SharedPreferences prefs() {
    return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  private static void save() {
    if (appContext == null) return;
    SharedPreferences.Editor editor = prefs().edit().clear();
    if (account != null) {
      editor.putString(KEY_ID_TOKEN, account.getIdToken())
          .putString(KEY_EMAIL, account.getEmail())
          .putString(KEY_NAME, account.getDisplayName());
    }
    editor.apply();
  }

  @Nullable
  private static GoogleSignInAccount load() {
    SharedPreferences prefs = prefs();
    String email = prefs.getString(KEY_EMAIL, null);
    if (email == null) return null;
    return new GoogleSignInAccount(prefs.getString(KEY_ID_TOKEN, null), email, prefs.getString(KEY_NAME, null));
  }

  /** An unsigned JWT-shaped token ("header.payload.") for the account. */
  private static String issueIdToken(String email, String name, @Nullable String aud) {
    try {
      JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
      JSONObject payload = new JSONObject()
          .put("sub", subjectFor(email))
          .put("email", email)
          .put("name", name)
          .put("aud", aud == null ? "" : aud);
      return base64Url(header.toString()) + "." + base64Url(payload.toString()) + ".";
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String base64Url(String text) {
    return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  /** A stable 21-digit subject id for the account, as Google's are. */
  private static String subjectFor(String email) {
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256")
          .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
      BigInteger number = new BigInteger(1, hash).mod(BigInteger.TEN.pow(20));
      return "1" + String.format(Locale.ROOT, "%020d", number);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
