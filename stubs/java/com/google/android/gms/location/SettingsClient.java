// Stand-in for the location settings client (see LocationServices): checks the platform's
// location providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
  private final LocationManager locationManager;

  SettingsClient(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Succeeds while GPS or network location is enabled; else fails with SETTINGS_CHANGE_UNAVAILABLE,
   * as there is no settings dialog here to offer.
   */
  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      LocationSettingsResponse response = new LocationSettingsResponse();
      response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
      return Tasks.forResult(response);
    }
    return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
  }
}
