// Stand-in for Firebase Realtime Database (not served here): a view of the in-memory tree at a path,
// optionally ordered by a child's value and filtered to children whose value equals a given string.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
  final FirebaseDatabase database;
  final List<String> path;
  private final List<String> orderBy;
  private final String equalTo;

  Query(FirebaseDatabase database, List<String> path, List<String> orderBy, String equalTo) {
    this.database = database;
    this.path = path;
    this.orderBy = orderBy;
    this.equalTo = equalTo;
  }

  @NonNull
  public Query orderByChild(@NonNull String path) {
    return new Query(database, this.path, FirebaseDatabase.parsePath(new ArrayList<String>(), path), equalTo);
  }

  /** Keeps the children whose ordering child is this string; needs orderByChild first. */
  @NonNull
  public Query equalTo(@NonNull String value) {
    if (orderBy == null) throw new IllegalArgumentException("equalTo needs an orderBy first");
    return new Query(database, path, orderBy, value);
  }

  public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
    database.listenOnce(this, listener);
  }

  DatabaseReference reference() {
    return new DatabaseReference(database, path);
  }

  /** The value this query sees now: the node at path, its children filtered and ordered. */
  Object evaluate() {
    Object value = database.read(path);
    if (orderBy == null) return value;
    if (!(value instanceof Map)) return null;
    List<Map.Entry<String, Object>> children = new ArrayList<>(ValueMapper.asNode(value).entrySet());
    List<Map.Entry<String, Object>> kept = new ArrayList<>();
    for (Map.Entry<String, Object> child : children) {
      if (equalTo == null || equalTo.equals(orderValue(child.getValue()))) kept.add(child);
    }
    Collections.sort(kept, (a, b) -> {
      int byValue = ValueMapper.compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
      return byValue != 0 ? byValue : ValueMapper.KEY_ORDER.compare(a.getKey(), b.getKey());
    });
    if (kept.isEmpty()) return null;
    Map<String, Object> result = new LinkedHashMap<>();
    for (Map.Entry<String, Object> child : kept) result.put(child.getKey(), child.getValue());
    return result;
  }

  private Object orderValue(Object child) {
    Object value = child;
    for (String key : orderBy) {
      if (!(value instanceof Map)) return null;
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }
}
