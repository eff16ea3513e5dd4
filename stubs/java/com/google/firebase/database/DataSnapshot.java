// Stand-in for Firebase Realtime Database (not served here): the data at a location (or a query's
// result) at one moment, as a copy.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object value;

  DataSnapshot(DatabaseReference ref, Object value) {
    this.ref = ref;
    this.value = value;
  }

  /** The children in the query's order (by key when there is no query). */
  @NonNull
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<String, Object> child : ValueMapper.asNode(value).entrySet()) {
        children.add(new DataSnapshot(ref.child(child.getKey()), child.getValue()));
      }
    }
    return children;
  }

  @NonNull
  public DataSnapshot child(@NonNull String path) {
    DatabaseReference childRef = ref.child(path);
    Object childValue = value;
    for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
      childValue = childValue instanceof Map ? ((Map<?, ?>) childValue).get(key) : null;
    }
    return new DataSnapshot(childRef, childValue);
  }

  /** The value as the given type (String, Boolean, a number type, Map or Object), or null. */
  @Nullable
  public <T> T getValue(@NonNull Class<T> valueType) {
    return ValueMapper.convert(value, valueType);
  }

  @NonNull
  public DatabaseReference getRef() {
    return ref;
  }
}
