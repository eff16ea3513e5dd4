// Stand-in for Firebase Realtime Database (not served here): a location in the in-memory tree that
// can be written, removed and (as a Query) read. Tasks come back completed, so their listeners run on
// the main thread, as the real ones do.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class DatabaseReference extends Query {
  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, path, null, null);
  }

  @NonNull
  public DatabaseReference child(@NonNull String pathString) {
    return new DatabaseReference(database, FirebaseDatabase.parsePath(path, pathString));
  }

  /** Stores the value (a bean is stored as its getter properties); null removes it. */
  @NonNull
  public Task<Void> setValue(@Nullable Object value) {
    try {
      database.write(path, ValueMapper.toValue(value));
    } catch (IllegalArgumentException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(null);
  }

  @NonNull
  public Task<Void> removeValue() {
    return setValue(null);
  }
}
