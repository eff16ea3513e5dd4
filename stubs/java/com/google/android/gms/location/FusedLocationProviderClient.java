// Stand-in for the fused location provider (see LocationServices): the platform's LocationManager
// gives the fixes.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
  private final LocationManager locationManager;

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
    for (String provider : locationManager.getProviders(true)) {
      // The passive provider repeats the other providers' fixes.
      if (provider.equals(LocationManager.PASSIVE_PROVIDER)) continue;
      locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
          location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
    }
    return Tasks.forResult(null);
  }
}
