// Stand-in for Firebase Realtime Database (not served here): a small in-memory tree of nested maps
// for this process that really stores, queries and removes. A single-value listener is called once
// on the main thread (posted to the main Looper), as the real client calls it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  private final Map<String, Object> root = ValueMapper.newNode();

  private FirebaseDatabase() {}

  @NonNull
  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  @NonNull
  public DatabaseReference getReference(@NonNull String path) {
    return new DatabaseReference(this, parsePath(Collections.<String>emptyList(), path));
  }

  /** The parent's segments followed by those of path ("a/b" -> a, b); bad keys throw. */
  static List<String> parsePath(List<String> parent, String path) {
    List<String> segments = new ArrayList<>(parent);
    for (String segment : path.split("/")) {
      if (segment.isEmpty()) continue;
      if (segment.matches(".*[.#$\\[\\]].*")) {
        throw new IllegalArgumentException("Invalid Firebase Database path: " + path
            + ". Keys must not contain '.', '#', '$', '[' or ']'");
      }
      segments.add(segment);
    }
    return Collections.unmodifiableList(segments);
  }

  /** A copy of the value at path, or null. */
  synchronized Object read(List<String> path) {
    Object node = root;
    for (String key : path) {
      if (!(node instanceof Map)) return null;
      node = ((Map<?, ?>) node).get(key);
    }
    return ValueMapper.copy(node);
  }

  /** Stores value (already mapped) at path; null removes it. */
  synchronized void write(List<String> path, Object value) {
    if (path.isEmpty()) {
      root.clear();
      if (value instanceof Map) root.putAll(ValueMapper.asNode(value));
    } else if (value == null) {
      remove(root, path, 0);
    } else {
      Map<String, Object> node = root;
      for (String key : path.subList(0, path.size() - 1)) {
        Object child = node.get(key);
        if (!(child instanceof Map)) {
          child = ValueMapper.newNode();
          node.put(key, child);
        }
        node = ValueMapper.asNode(child);
      }
      node.put(path.get(path.size() - 1), value);
    }
  }

  /** Removes the value at path and every map left empty above it. */
  private static void remove(Map<String, Object> node, List<String> path, int index) {
    String key = path.get(index);
    if (index == path.size() - 1) {
      node.remove(key);
      return;
    }
    Object child = node.get(key);
    if (child instanceof Map) {
      Map<String, Object> childNode = ValueMapper.asNode(child);
      remove(childNode, path, index + 1);
      if (childNode.isEmpty()) node.remove(key);
    }
  }

  synchronized void listenOnce(Query query, ValueEventListener listener) {
    DataSnapshot snapshot = new DataSnapshot(query.reference(), query.evaluate());
    new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
  }
}
