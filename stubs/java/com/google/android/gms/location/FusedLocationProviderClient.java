// Stand-in for the fused location provider (see LocationServices): the platform's LocationManager
// gives the fixes.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
  private final LocationManager locationManager;
  private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

  FusedLocationProviderClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /** The newest last known fix of the enabled providers, or null when none has one. */
  public Task<Location> getLastLocation() {
    Location newest = null;
    for (String provider : locationManager.getProviders(true)) {
      Location fix = locationManager.getLastKnownLocation(provider);
      if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
    }
    return Tasks.forResult(newest);
  }

  /** Hands each fix of the enabled providers to the callback on the looper, as a LocationResult. */
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    for (String provider : locationManager.getProviders(true)) {
      // The passive provider repeats the other providers' fixes.
      if (provider.equals(LocationManager.PASSIVE_PROVIDER)) continue;
      locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, looper);
    }
    listeners.put(callback, listener);
    return Tasks.forResult(null);
  }

  /** Stops the updates that requestLocationUpdates started for the callback. */
  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    LocationListener listener = listeners.remove(callback);
    if (listener != null) locationManager.removeUpdates(listener);
    return Tasks.forResult(null);
  }
}
