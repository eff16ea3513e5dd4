// Stand-in for Cloud Firestore (not served here): a small in-memory document store for this process.
// Documents are kept as maps under "collection/document" paths.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
  private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

  private final Map<String, Map<String, Object>> documents = new HashMap<>();

  private FirebaseFirestore() {}

  @NonNull
  public static FirebaseFirestore getInstance() {
    return INSTANCE;
  }

  @NonNull
  public CollectionReference collection(@NonNull String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }

  synchronized void write(String path, Map<String, Object> data) {
    documents.put(path, data);
  }

  /** A copy of the stored document, or null when there is none. */
  synchronized Map<String, Object> read(String path) {
    Map<String, Object> data = documents.get(path);
    return data == null ? null : BeanMapper.copyMap(data);
  }
}
