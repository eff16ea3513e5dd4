// Stand-in for Firebase Auth (not served here): a credential handed to FirebaseAuth.signInWithCredential;
// only Google credentials (an id token) are made here.
package com.google.firebase.auth;

public final class AuthCredential {
  final String idToken;

  AuthCredential(String idToken) {
    this.idToken = idToken;
  }
}
