// Stand-in for Cloud Firestore (not served here): one document of the in-memory store. Tasks come
// back completed, so their listeners run on the main thread, as the real ones do.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DocumentReference {
  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  /** Replaces the document with the data's properties (a map, or a bean read through its getters). */
  @NonNull
  public Task<Void> set(@NonNull Object data) {
    try {
      firestore.write(path, BeanMapper.toDocument(data));
    } catch (IllegalArgumentException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(null);
  }

  @NonNull
  public Task<DocumentSnapshot> get() {
    return Tasks.forResult(new DocumentSnapshot(firestore.read(path)));
  }
}
