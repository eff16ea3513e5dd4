/*
 * Tests the Categories tab reached through MainActivity's bottom navigation: the category grid,
 * search with follow buttons, the messages for empty and unmatched searches, and the Custom entry.
 * Each test opens the tab through openCategories, which waits for all six categories to load. It
 * then types into the search field and fires the search action as the keyboard would. Searches
 * finish asynchronously, so each check waits on the result list or the error text first. Follow
 * state is checked both on the row labels and in the followed URLs.
 */
package com.zalmemex.feedreader

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.custom.CustomUrlActivity
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 10: the Categories tab (TopicsFragment), reached through MainActivity's bottom navigation. */
class CategoriesTest : AppTest() {

    private val base get() = server.baseUrl()
    /**
     * Getters, so each Feed is built from the server's current base URL when it is read.
     */
    private val clinic get() = serverFeed("clinic-notes", "Clinic Notes Weekly", "Health news explained by practising doctors.", "teal")
    private val kernel get() = serverFeed("kernel-and-cache", "Kernel and Cache", "Software engineering news and open source.", "slate")

    @Test
    fun categoriesTabListsCategoriesAndSearchFollowsAndUnfollowsFeeds() {
        // Harbor is followed first so that its search result shows Followed.
        follow(harbor)
        val (_, view) = openCategories()
        val grid = view.findViewById<RecyclerView>(R.id.rvFeedCategories)
        // The first cell of the grid is Top Stories.
        assertEquals("Top Stories", grid.getChildAt(0).findViewById<TextView>(R.id.tvFeedCategoryTitle).text.toString())

        // The query matches exactly two of the server's feeds, so two result rows are awaited.
        search(view, "daily")
        val results = view.findViewById<RecyclerView>(R.id.rvFeeds)
        waitUntil { results.isShown && results.childCount == 2 }
        // While results show, the category grid is hidden.
        assertEquals(View.GONE, grid.visibility)
        assertEquals(app.getString(R.string.followed), results.label("Harbor Post Headlines"))
        assertEquals(app.getString(R.string.follow), results.label("Peninsula Daily Report"))

        results.followButton("Peninsula Daily Report").performClick()
        waitUntil { "${base}rss/peninsula-report.xml" in followedUrls() }
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())
        // Tapping a followed result's button unfollows it and removes its URL.
        results.followButton("Harbor Post Headlines").performClick()
        waitUntil { harbor.rssUrl !in followedUrls() }
        assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())

        // Clearing the text alone, with no search action, swaps the views back; the unwaited
        // asserts show the swap is synchronous.
        view.findViewById<EditText>(R.id.etSearchTopics).setText("")
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(View.GONE, results.visibility)
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for all four results
    fun searchMarksAResultFollowedOnlyWhenTitleUrlImageAndDescriptionAllMatch() {
        // Each followed copy differs from the server's feed in exactly one of title, RSS URL,
        // image and description, and each must still show Follow.
        follow(harbor.copy(title = "Harbor Post"), meridian.copy(rssUrl = meridian.rssUrl + "?all"),
            clinic.copy(image = "${base}images/coral.png"), kernel.copy(description = "Software news."))
        val (_, view) = openCategories()
        search(view, "news")
        val results = view.findViewById<RecyclerView>(R.id.rvFeeds)
        // childCount counts only the rows laid out, which is why the tall screen configured above
        // is needed for all four.
        waitUntil { results.childCount == 4 }
        for (title in listOf(harbor.title, meridian.title, clinic.title, kernel.title)) {
            assertEquals(title, app.getString(R.string.follow), results.label(title))
        }
    }

    @Test
    fun emptyOrUnmatchedSearchTellsTheUserAndClearingRestoresTheGrid() {
        val (_, view) = openCategories()
        val grid = view.findViewById<RecyclerView>(R.id.rvFeedCategories)
        val error = view.findViewById<TextView>(R.id.tvError)
        // An empty query only shows a toast; the progress bar stays hidden.
        search(view, "")
        assertEquals(app.getString(R.string.no_search_query), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view.findViewById<View>(R.id.pbRssCategory).visibility)

        // An unmatched query names the query in the error text and keeps the grid hidden.
        search(view, "zebra")
        waitUntil { error.isShown }
        assertEquals("No results for your search query 'zebra'", error.text.toString())
        assertEquals(View.GONE, grid.visibility)

        // Clearing the field hides the error and brings back the grid.
        view.findViewById<EditText>(R.id.etSearchTopics).setText("")
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, grid.visibility)
    }

    @Test
    fun customOpensTheCustomUrlScreenWhenPaidElseThePremiumScreen() {
        val (main, view) = openCategories()
        // Unpaid, Custom starts the premium screen; after setPaid the same click starts the custom
        // URL screen.
        view.findViewById<View>(R.id.tvCustom).performClick()
        assertEquals(PremiumVersionActivity::class.java.name, startedBy(main)!!.component!!.className)
        setPaid()
        view.findViewById<View>(R.id.tvCustom).performClick()
        assertEquals(CustomUrlActivity::class.java.name, startedBy(main)!!.component!!.className)
    }

    /** MainActivity switched to the Categories tab, once its grid shows the server's six categories. */
    private fun openCategories(): Pair<MainActivity, View> {
        val (main, tab) = openTab(R.id.actionCategories, TopicsFragment::class.java)
        val view = tab.requireView()
        // Waiting for all six cells keeps the tests from reading or hiding a grid that is still
        // loading.
        waitUntil { view.findViewById<RecyclerView>(R.id.rvFeedCategories).childCount == 6 }
        return main to view
    }

    private fun search(view: View, query: String) {
        val field = view.findViewById<EditText>(R.id.etSearchTopics)
        field.setText(query)
        // Firing IME_ACTION_SEARCH runs the field's editor-action handling, as the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }
}
