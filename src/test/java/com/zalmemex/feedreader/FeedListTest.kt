/*
 * Tests a category's feed list in FeedFragmentHandlerActivity and the Your feeds tab of
 * MainActivity. A category screen is started either by tapping a grid cell or from an intent
 * carrying a FeedCategory under feed_category_object; open launches it and waits for its two
 * feeds. Follow state is read from each row's button label and from the followed URLs. The remote
 * backup is read from the Realtime Database path users/<uid>/feeds. The sign-in test signs in
 * through Firebase and clears the current user in finally, so later tests start signed out.
 */
package com.zalmemex.feedreader

import android.accounts.AccountManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalmemex.feedreader.main.activity.FeedFragmentHandlerActivity
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 11: a category's feeds (FeedFragmentHandlerActivity); job 12: the Your feeds tab. */
class FeedListTest : AppTest() {

    private val base get() = server.baseUrl()
    /**
     * Getters, so each Feed is built from the server's current base URL when it is read.
     */
    private val monsoon get() = serverFeed("monsoon-gazette", "Monsoon Gazette", "Regional reporting from the southern states.", "saffron")
    private val peninsula get() = serverFeed("peninsula-report", "Peninsula Daily Report", "Politics, cities and infrastructure across India.", "plum")

    @Test
    fun tappingACategoryListsItsFeedsWithTheirFollowStateAndFollowsThem() {
        // Monsoon is followed first so the India list shows it as Followed.
        follow(monsoon)
        val (main, _) = openTab(R.id.actionCategories, TopicsFragment::class.java)
        val grid = main.findViewById<RecyclerView>(R.id.rvFeedCategories)
        waitUntil { grid.childCount == 6 }
        // The India cell is found by its title, not by its position.
        grid.rows().first { it.findViewById<TextView>(R.id.tvFeedCategoryTitle).text.toString() == "India" }.performClick()
        // The click only starts an intent; open launches the screen from that intent and waits for
        // its list.
        val view = open(startedBy(main)!!)
        assertEquals("India", view.findViewById<TextView>(R.id.tvToolbarFeedTitle).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.rvFeeds)
        assertEquals(app.getString(R.string.followed), list.label(monsoon.title))
        assertEquals(app.getString(R.string.follow), list.label(peninsula.title))

        list.followButton(peninsula.title).performClick()
        // Both the stored URL and the row label must change before the toast is checked.
        waitUntil { peninsula.rssUrl in followedUrls() && list.label(peninsula.title) == app.getString(R.string.followed) }
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())
        list.followButton(monsoon.title).performClick()
        waitUntil { monsoon.rssUrl !in followedUrls() && list.label(monsoon.title) == app.getString(R.string.follow) }
        assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCategoryFeedCountsAsFollowedOnlyWhenTitleUrlImageAndDescriptionAllMatch() {
        // Each followed copy differs from the server's feed in exactly one of title, RSS URL,
        // image and description, so none of the four counts as followed.
        follow(harbor.copy(title = "Harbor Post"), meridian.copy(rssUrl = meridian.rssUrl + "?all"),
            monsoon.copy(image = "${base}images/coral.png"), peninsula.copy(description = "Politics."))
        // Category 1 lists harbor and meridian, and category 2 lists monsoon and peninsula; the
        // name in the extra is only "Category n".
        for ((id, titles) in listOf(1 to listOf(harbor.title, meridian.title), 2 to listOf(monsoon.title, peninsula.title))) {
            val list = open(categoryIntent(id)).findViewById<RecyclerView>(R.id.rvFeeds)
            titles.forEach { assertEquals(it, app.getString(R.string.follow), list.label(it)) }
        }
    }

    @Test
    fun followingBacksUpRemotelyOnlyForSignedInPaidUsers() {
        GoogleSignIn.getLastSignedInAccount(app)
        // An account is built from an intent holding an account name, and its ID token signs in to
        // Firebase so that currentUser has a uid.
        val account = GoogleSignIn.getSignedInAccountFromIntent(
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "reader@mail.example")).result
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account!!.idToken, null))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        try {
            val list = open(categoryIntent(1)).findViewById<RecyclerView>(R.id.rvFeeds)
            list.followButton(harbor.title).performClick()
            waitUntil { harbor.rssUrl in followedUrls() }
            // Following while unpaid adds the feed locally but backs up nothing remotely.
            assertEquals(emptyList<String>(), remoteTitles(uid))

            setPaid()
            list.followButton(meridian.title).performClick()
            // Waiting for the second toast makes sure the checked text belongs to this follow, not
            // the first one.
            waitUntil { remoteTitles(uid) == listOf(meridian.title) && ShadowToast.shownToastCount() == 2 }
            assertEquals("Feed added", ShadowToast.getTextOfLatestToast())
            // Tapping meridian again unfollows it, and the remote backup empties too.
            list.followButton(meridian.title).performClick()
            waitUntil { remoteTitles(uid).isEmpty() && ShadowToast.shownToastCount() == 3 }
            assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())
        } finally {
            // The auth stand-in keeps its user for the whole process: leave it signed out again.
            FirebaseAuth::class.java.getDeclaredField("currentUser").apply { isAccessible = true }.set(FirebaseAuth.getInstance(), null)
        }
    }

    @Test
    fun aCategoryTheServerDoesNotKnowShowsTheErrorText() {
        // Id 99 is not a category on the server, so the screen shows something_went_wrong.
        val activity = launch(FeedFragmentHandlerActivity::class.java, categoryIntent(99))
        val error = activity.findViewById<TextView>(R.id.tvError)
        waitUntil { error.isShown }
        assertEquals(app.getString(R.string.something_went_wrong), error.text.toString())
    }

    @Test
    fun yourFeedsTabShowsFollowedFeedsAndItsAddButtonOpensCategories() {
        follow(harbor, monsoon)
        val (main, _) = openTab(R.id.actionFeeds, FeedListFragment::class.java)
        val grid = main.findViewById<RecyclerView>(R.id.rvFeeds)
        // Both followed feeds must appear as rows before their titles are compared.
        waitUntil { grid.childCount == 2 }
        assertEquals(setOf(harbor.title, monsoon.title), grid.rows().map { it.findViewById<TextView>(R.id.tvUserFeedTitle).text.toString() }.toSet())
        // The add button puts TopicsFragment in the container and also selects the Categories item
        // in the bottom navigation.
        main.findViewById<View>(R.id.ivAddFeeds).performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.flContainer) is TopicsFragment }
        assertEquals(R.id.actionCategories, main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId)
    }

    @Test
    fun yourFeedsTabWithoutFeedsOffersCategoriesThroughItsText() {
        val (main, _) = openTab(R.id.actionFeeds, FeedListFragment::class.java)
        val error = main.findViewById<TextView>(R.id.tvError)
        waitUntil { error.isShown }
        assertEquals(app.getString(R.string.no_feed_found), error.text.toString())
        // With no feeds followed, tapping the empty-state text also leads to the Categories tab.
        error.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.flContainer) is TopicsFragment }
    }

    /**
     * The FeedCategory has the given id, the name "Category <id>" and two empty strings.
     */
    private fun categoryIntent(id: Int) = Intent(app, FeedFragmentHandlerActivity::class.java)
        .putExtra("feed_category_object", FeedCategory(id, "Category $id", "", ""))

    /** The category screen the intent starts, once its list shows the server's two feeds. */
    private fun open(intent: Intent): View {
        val activity: FragmentActivity = launch(FeedFragmentHandlerActivity::class.java, intent)
        // The ?. lets the poll run before the list is inflated.
        waitUntil { activity.findViewById<RecyclerView>(R.id.rvFeeds)?.childCount == 2 }
        // The fragment container is returned, and callers find the list and the toolbar title
        // inside it.
        return activity.findViewById(R.id.flContainer)
    }

    /** Titles of the feeds backed up for the user in the Realtime Database. */
    private fun remoteTitles(uid: String): List<String> {
        // Null until the listener answers, so the wait below ends only once the data arrives.
        var titles: List<String>? = null
        FirebaseDatabase.getInstance().getReference("users/$uid/feeds").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each child under the user's feeds must hold a title; !! fails the test when one
                // lacks it.
                titles = snapshot.children.map { it.child("title").getValue(String::class.java)!! }
            }

            // A cancelled read leaves titles null, so it does not end the wait.
            override fun onCancelled(error: DatabaseError) {}
        })
        waitUntil { titles != null }
        return titles!!
    }
}
