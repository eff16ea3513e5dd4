// Stand-in for Cloud Firestore (not served here): a document as read from the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;
import java.util.Map;

public final class DocumentSnapshot {
  private final Map<String, Object> data;

  DocumentSnapshot(Map<String, Object> data) {
    this.data = data;
  }

  /** The document's fields, or null when the document does not exist. */
  @Nullable
  public Map<String, Object> getData() {
    return data;
  }
}
