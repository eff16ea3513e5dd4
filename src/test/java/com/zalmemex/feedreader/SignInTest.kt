/*
 * Tests the intro's Skip and Google sign-in end to end: success, no network, a cancelled account
 * chooser, and the city fallback. Google sign-in runs in a fixed order: the location permission is
 * asked and granted by hand, the account chooser is answered through the shadow activity, and then
 * the Firestore profile, the tokens the server registered, the restored feeds and is_intro_shown
 * are checked. Two Geocoder shadows fix what the city lookup sees: PuneGeocoder always names Pune,
 * while CitylessGeocoder either throws or names no city, depending on its shared offline flag.
 */
package com.zalmemex.feedreader

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.iid.FirebaseInstanceId
import com.zalmemex.app.util.LocationUtil
import com.zalmemex.feedreader.intro.IntroActivity
import com.zalmemex.feedreader.utils.PrefUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.util.Locale

/** Jobs 3 and 4 from the intro: Skip (anonymous) and Google sign-in, with their failure paths. */
class SignInTest : AppTest() {

    /**
     * Read at the time of use; the !! fails if no token exists yet.
     */
    private val token get() = FirebaseInstanceId.getInstance().token!!

    @Test
    fun skipSignsInAnonymouslyRegistersTheTokenAndOpensTheMainScreen() {
        val intro = launch(IntroActivity::class.java)
        // Counted before the tap, so drop leaves only the registrations the sign-in made.
        val registered = server.registeredTokens().size
        intro.findViewById<View>(R.id.tvSkip).performClick()
        waitUntil { intro.isFinishing }
        assertEquals(MainActivity::class.java.name, startedBy(intro)!!.component!!.className)
        // An anonymous user has no email.
        assertNull(FirebaseAuth.getInstance().currentUser!!.email)
        // Exactly one new registration, and it is this device's token.
        assertEquals(listOf(token), server.registeredTokens().drop(registered))
        assertTrue(PrefUtil.getBooleanData(app, "is_intro_shown"))
    }

    @Test
    @Config(shadows = [PuneGeocoder::class])
    fun googleSignInStoresTheProfileRestoresFeedsAndOpensTheMainScreen() {
        // The device's location fix; PuneGeocoder gives its address.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.52; longitude = 73.86; time = 1_000L }
        // A last known fix lets the location lookup answer without waiting for a live update.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val intro = launch(IntroActivity::class.java)
        val registered = server.registeredTokens().size
        intro.findViewById<View>(R.id.llGmailLogin).performClick()
        val asked = shadowOf(intro).lastRequestedPermission
        // 1234 is the request code the intro asks with, and it is passed back below.
        assertEquals(1234, asked.requestCode)
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertArrayEquals(location, asked.requestedPermissions)
        // Robolectric shows no permission dialog, so the grant is set in the shadow and the result
        // is delivered to the activity by hand.
        shadowOf(app).grantPermissions(*location)
        intro.onRequestPermissionsResult(1234, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))

        chooseAccount(intro, "intro.reader@example.com")
        // Firebase has signed the account in; the copy of its feeds that another device saved:
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val rssUrl = server.baseUrl() + "rss/kernel-and-cache.xml"
        FirebaseDatabase.getInstance().getReference("users/$uid/feeds/kernel").setValue(
            mapOf("title" to "Kernel and Cache", "description" to "Systems", "feedUrl" to server.baseUrl(),
                "image" to "", "rssUrl" to rssUrl, "timestamp" to 5L, "id" to 502L)
        )
        waitUntil { intro.isFinishing }

        assertEquals(MainActivity::class.java.name, startedBy(intro)!!.component!!.className)
        val profile = FirebaseFirestore.getInstance().collection("users").document(uid).get().result!!.data!!
        assertEquals("intro.reader@example.com", profile["email"])
        // "Pune" comes from PuneGeocoder resolving the last known fix.
        assertEquals("Pune", profile["location"])
        assertEquals(token, profile["token"])
        waitUntil { runBlocking { dao.getFeeds().any { it.rssUrl == rssUrl } } }
        // A restored feed counts as one the user selected.
        assertTrue(runBlocking { dao.getFeeds() }.single { it.rssUrl == rssUrl }.isUserSelected)
        assertEquals(listOf(token), server.registeredTokens().drop(registered))
        assertTrue(PrefUtil.getBooleanData(app, "is_intro_shown"))

        // The feeds are restored once: a later change of the remote copy brings none back.
        runBlocking { dao.removeFeed(dao.getFeeds().single { it.rssUrl == rssUrl }) }
        // Changing the timestamp fires a change on the remote copy without adding a feed.
        FirebaseDatabase.getInstance().getReference("users/$uid/feeds/kernel/timestamp").setValue(6L)
        // There is no event to wait for, so the test lets 500 ms of wall time pass before checking
        // that nothing came back.
        val settled = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > settled }
        assertFalse(rssUrl in followedUrls())
        // The later change did not register the token a second time.
        assertEquals(listOf(token), server.registeredTokens().drop(registered))
    }

    @Test
    @Config(shadows = [CitylessGeocoder::class])
    fun theCityFallsBackToIndiaWhenTheGeocoderFailsOrNamesNoCity() {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.52; longitude = 73.86; time = 1_000L }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        // With offline true the geocoder throws; with false it returns an address without a
        // locality, and both cases must end in "India".
        for (offline in listOf(true, false)) {
            CitylessGeocoder.offline = offline
            // "Pune" is stored first in each round, so "India" can only be there if the fallback
            // wrote it.
            PrefUtil.putStringData(app, "Pune", "location")
            var city: String? = null
            LocationUtil(app).getLocation(true) { city = it }
            waitUntil { city != null }
            assertEquals("India", city)
            assertEquals("India", PrefUtil.getStringData(app, "location"))
        }
    }

    @Test
    fun withoutNetworkSkipAndGoogleSignInOnlyShowAToast() {
        // A null active network makes the device offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intro = launch(IntroActivity::class.java)
        for (button in listOf(R.id.tvSkip, R.id.llGmailLogin)) {
            // Reset, so each button's toast is read fresh and not left over from the button
            // before.
            ShadowToast.reset()
            intro.findViewById<View>(button).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(app.getString(R.string.no_internet_description), ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, intro.findViewById<View>(R.id.pbIntro).visibility)
        }
        // Neither button started the account chooser or any other activity.
        assertNull(shadowOf(intro).peekNextStartedActivityForResult())
        assertNull(startedBy(intro))
        assertFalse(intro.isFinishing)
    }

    @Test
    fun aCancelledAccountChooserShowsAToastAndStaysOnTheIntro() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val intro = launch(IntroActivity::class.java)
        intro.findViewById<View>(R.id.llGmailLogin).performClick()
        // Permission was granted up front, so the tap goes straight to the account chooser.
        val chooser = shadowOf(intro).nextStartedActivityForResult!!
        shadowOf(intro).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, intro.findViewById<View>(R.id.pbIntro).visibility)
        assertFalse(intro.isFinishing)
        // A failed sign-in does not mark the intro as shown.
        assertFalse(PrefUtil.getBooleanData(app, "is_intro_shown"))
    }

    /** Answers the account chooser the app started as the user would, picking [email]. */
    private fun chooseAccount(activity: Activity, email: String) {
        val chooser = shadowOf(activity).nextStartedActivityForResult!!
        // 2123 is the request code the chooser is started with.
        assertEquals(2123, chooser.requestCode)
        shadowOf(activity).receiveResult(
            chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
        )
    }
}

/** A geocoder without network (it throws), or one whose address names no city. */
@Implements(Geocoder::class)
class CitylessGeocoder {
    /**
     * Robolectric creates the shadow instances itself, so the switch lives in the companion, where
     * the test can set it between lookups.
     */
    companion object {
        var offline = false
    }

    /**
     * Address(Locale.US) with only coordinates set has no locality, which is the "no city" case.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (offline) throw IOException("Service not available")
        else listOf(Address(Locale.US).apply { setLatitude(latitude); setLongitude(longitude) })
}

/**
 * The platform geocoder of a device in Pune: Robolectric's own keeps its addresses per Geocoder,
 * and the app makes its own Geocoder.
 */
@Implements(Geocoder::class)
class PuneGeocoder {
    /**
     * Every lookup returns one address with locality "Pune", whatever the coordinates or
     * maxResults.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { locality = "Pune"; setLatitude(latitude); setLongitude(longitude) })
}
