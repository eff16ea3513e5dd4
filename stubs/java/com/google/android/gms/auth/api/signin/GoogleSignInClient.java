// Stand-in for Google Sign-In's client (play-services-auth, not served here): starts the platform's
// account chooser and signs out.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  private final Context context;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Context context, GoogleSignInOptions options) {
    this.context = context;
    this.options = options;
  }

  /** The platform's chooser of Google accounts; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
  @NonNull
  public Intent getSignInIntent() {
    GoogleSignIn.requestedAudience(options.getServerClientId());
    return AccountManager.newChooseAccountIntent(
        null, null, new String[] {GoogleSignIn.ACCOUNT_TYPE}, null, null, null, null);
  }

  @NonNull
  public Task<Void> signOut() {
    GoogleSignIn.signOut(context);
    return Tasks.forResult(null);
  }
}
