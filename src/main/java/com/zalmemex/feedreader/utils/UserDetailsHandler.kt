/*
 * Wraps Google Sign-In and Firebase Auth lookups in static companion functions. Sign-in state and
 * account details come from Google's cached last-signed-in account, while getUser reads the
 * current Firebase user instead. getSignInOptions feeds the client that signoutUser builds, and
 * signoutUser reports its result through a callback.
 */
package com.zalmemex.feedreader.utils

import android.content.Context
import android.os.Build
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.intro.models.User
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import java.util.UUID

class UserDetailsHandler {

    companion object {
        fun isUserSignedIn(context: Context): Boolean {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            // True only when Google Sign-In has a cached account; the Firebase user is not
            // checked.
            return (account != null)
        }

        fun getUserDetails(context: Context): GoogleSignInAccount? {
            return GoogleSignIn.getLastSignedInAccount(context)
        }

        fun getUser(context: Context): User{
            val auth = FirebaseAuth.getInstance()
            val currentUser = auth.currentUser

            // With no Firebase user, every call makes a fresh random id, so two calls return
            // different users.
            val userId:String = currentUser?.uid ?: UUID.randomUUID().toString()
            val androidVersion:String = Build.VERSION.SDK_INT.toString()
            val token:String = "token"
            val email:String = currentUser?.email ?: "support@app.example"
            // The join date is the moment of this call, in epoch milliseconds.
            val joinDate = System.currentTimeMillis()

            // Arguments follow User's constructor order, with token before the Android version.
            return User(userId, token, androidVersion, email, "", joinDate)
        }

        fun signoutUser(context: Context, listener : (Boolean) -> Unit){
            val mGoogleSignInClient = GoogleSignIn.getClient(context, getSignInOptions(context))
            mGoogleSignInClient.signOut()
                .addOnCompleteListener {
                    // A failed or cancelled sign-out task reports false.
                    if(it.isSuccessful){
                        listener(true)
                    }else{
                        listener(false)
                    }
                }
        }

        /**
         * Adds an ID token request for the resource-defined client id and email access to default
         * sign-in.
         */
        fun getSignInOptions(context: Context): GoogleSignInOptions {
            // Configure Google Sign In
            return   GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        }
    }

}
