/*
 * Finds a place name for the device and prepares a location settings check and an update request.
 * Construction runs initLocation, which assigns every lateinit field, so getLocation and
 * doTheLocationTask can be called right away. getLocation takes the last known location and
 * reverse-geocodes it to a locality. It hands that name to the listener and also writes it through
 * PrefUtil under "location", and any step that yields nothing falls back to "India".
 * doTheLocationTask, when permission is granted, asks the settings client whether high-accuracy
 * requests can be met. It then either requests updates, which the callback removes after the first
 * result, or shows the system dialog for changing settings.
 */
package com.zalmemex.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.PrefUtil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import java.io.IOException
import java.util.Locale

class LocationUtil(val context: Context) {
    private lateinit var fusedLocationProviderClient : FusedLocationProviderClient
    private lateinit var settingsClient : SettingsClient
    private lateinit var locationRequest : LocationRequest
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationSettingsRequest : LocationSettingsRequest
    /**
     * getLocation reads lastLocation through this client. Update requests and their removal go
     * through fusedLocationProviderClient, which initLocation builds from the same context.
     */
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    init{
        initLocation()
    }

    private fun initLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)
        // The callback only logs. The delivered locations are not read or stored anywhere in this
        // class.
        locationCallback = object : LocationCallback(){
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                Log.d("LocationDebugging","Received Location")
                // One fix is all the lookup needs, so the updates stop here.
                fusedLocationProviderClient.removeLocationUpdates(this)
            }
        }
        locationRequest = createLocationRequest()
        // The settings request wraps the same locationRequest, so the check in setLocation asks
        // whether the device can serve high-accuracy updates.
        val builder  = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        locationSettingsRequest = builder.build()
    }

    private fun createLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create().apply {
            // Both times are in milliseconds: interval is 60*1000 = 60,000 (one minute) and
            // fastestInterval is 5*60*1000 = 300,000 (five minutes).
            interval = 60*1000
            fastestInterval = 5*60*1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        return locationRequest
    }

    /**
     * Every branch ends by passing one name to listener and writing that same name via PrefUtil
     * with key "location". The result arrives later on the task listeners, except when
     * isPermissionGranted is false, where it is immediate. For example, a fix whose first address
     * has a null locality yields "India". The caller vouches for the permission; SuppressLint only
     * silences the lint check.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(isPermissionGranted: Boolean, listener: (String) -> Unit) {
        if(isPermissionGranted) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener {
                    // lastLocation can succeed with null, for example when the device has no
                    // recent fix, and that case gets the same fallback as a failure.
                    if (it != null) {
                        // Locale.US sets the language of the returned address fields.
                        val geocoder = Geocoder(context, Locale.US)
                        // maxResults is 1, so only the first address's locality is used. A geocoder
                        // that fails (no network, no service) counts as no address.
                        val addresses: MutableList<Address>? = try {
                            geocoder.getFromLocation(
                                it.latitude,
                                it.longitude,
                                1
                            )
                        } catch (e: IOException) {
                            null
                        }
                        if (!addresses.isNullOrEmpty()) {
                            // An address without a locality counts as no address.
                            val locality = addresses[0].locality ?: "India"
                            listener(locality)
                            PrefUtil.putStringData(context, locality, "location")
                        } else {
                            listener("India")
                            PrefUtil.putStringData(context, "India", "location")
                        }
                    } else {
                        listener("India")
                        PrefUtil.putStringData(context, "India", "location")
                    }
                }
                .addOnFailureListener {
                    listener("India")
                    PrefUtil.putStringData(context, "India", "location")
                }
                .addOnCanceledListener {
                    listener("India")
                    PrefUtil.putStringData(context, "India", "location")
                }
        } else {
            listener("India")
            PrefUtil.putStringData(context, "India", "location")
        }
    }

    /**
     * The Activity passed here, not the constructor context, is used for the permission checks and
     * for the resolution dialog. Without permission nothing happens.
     */
    fun doTheLocationTask(context: Activity){
        if(ApplicationUtil.isPermissionGranted(context))
            setLocation(context)
    }


    @SuppressLint("MissingPermission")
    private fun setLocation(activity: Activity) {
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener{
                // Permissions are checked again inside the callback. If neither fine nor coarse is
                // granted, no updates are requested.
                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) !=
                    PackageManager
                        .PERMISSION_GRANTED
                ) {
                    return@addOnSuccessListener
                }
                // Updates go to locationCallback on the main looper, which removes them after the
                // first fix.
                fusedLocationProviderClient
                    .requestLocationUpdates(
                        locationRequest,
                        locationCallback, Looper
                            .getMainLooper()
                    )
            }
            .addOnFailureListener { ex ->
                when ((ex as ApiException).statusCode) {
                    // Only settings the user can change lead to the dialog; other status codes end
                    // without action. The dialog's outcome goes to the activity's onActivityResult
                    // with request code 990, and an exception from starting it is ignored.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            (ex as ResolvableApiException)
                                .startResolutionForResult(
                                    activity,
                                    990
                                )
                        } catch (sie: Exception) {
                            //Failure
                        }
                    }
                }
            }
    }
}
