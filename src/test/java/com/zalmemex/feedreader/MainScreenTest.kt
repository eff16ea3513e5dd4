/*
 * Checks the main screen under Robolectric: one test taps every bottom-navigation item and waits
 * until the matching fragment in flContainer is resumed, and the other sets the stored "location"
 * preference and watches the shadow LocationManager for GPS update listeners. Both start
 * MainActivity through launch and poll with waitUntil, because fragment transactions and location
 * callbacks only take effect on later passes of the main looper.
 */
package com.zalmemex.feedreader

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmemex.feedreader.main.fragments.ArticlesFragment
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.fragments.ReadFragment
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.utils.PrefUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 5: the main screen's bottom navigation and its city lookup. */
class MainScreenTest : AppTest() {

    @Test
    fun bottomNavigationShowsEachTabsScreen() {
        val main = launch(MainActivity::class.java)
        // A lambda rather than a value, because the fragment in the container changes with every
        // tap and must be looked up again each time.
        val shown = { main.supportFragmentManager.findFragmentById(R.id.flContainer) }
        assertTrue(shown() is ArticlesFragment)
        val nav = main.findViewById<BottomNavigationView>(R.id.bnvMain)
        // The list starts away from Articles, the first screen, and ends back on it, so every tap
        // changes the tab.
        listOf(
            R.id.actionRead to ReadFragment::class.java,
            R.id.actionCategories to TopicsFragment::class.java,
            R.id.actionFeeds to FeedListFragment::class.java,
            R.id.actionArticles to ArticlesFragment::class.java
        ).forEach { (item, screen) ->
            nav.findViewById<android.view.View>(item).performClick()
            // Being an instance alone is not enough: the transaction can add the fragment before
            // resuming it, so the wait also requires isResumed.
            waitUntil { screen.isInstance(shown()) && shown()!!.isResumed }
            assertTrue(nav.selectedItemId == item)
        }
    }

    @Test
    fun mainScreenAsksForLocationUpdatesOnlyWhileTheStoredLocationIsTheDefault() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Re-reads the GPS provider's registered listeners on each call, so each check sees the
        // current registrations.
        val updates = { shadowOf(app.getSystemService(LocationManager::class.java)).getLocationUpdateListeners(LocationManager.GPS_PROVIDER) }
        PrefUtil.putStringData(app, "Pune", "location")
        launch(MainActivity::class.java)
        // Draining the main looper lets the activity's start-up work run, so an empty list
        // afterwards means no request was made, not that none has been made yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updates().isEmpty())

        PrefUtil.putStringData(app, "India", "location")
        launch(MainActivity::class.java)
        // With "India" stored, the activity registers a GPS listener, and that can happen after
        // launch returns, so the check polls.
        waitUntil { updates().isNotEmpty() }
        // The first fix ends the updates.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 18.52; longitude = 73.86 })
        // Once the simulated fix reaches the listener it is removed again, which is why the list
        // empties.
        waitUntil { updates().isEmpty() }
    }
}
