// Stand-in for the fused location provider's entry points (play-services-location answers only
// through Google Play services, which this host lacks; the served class is dropped from the library
// jar). Its clients answer from the platform's own location service.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {}

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new SettingsClient(context);
  }
}
