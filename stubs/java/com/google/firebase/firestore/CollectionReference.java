// Stand-in for Cloud Firestore (not served here): a collection of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public final class CollectionReference {
  private final FirebaseFirestore firestore;
  private final String path;

  CollectionReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  @NonNull
  public DocumentReference document(@NonNull String documentPath) {
    return new DocumentReference(firestore, path + "/" + documentPath);
  }
}
