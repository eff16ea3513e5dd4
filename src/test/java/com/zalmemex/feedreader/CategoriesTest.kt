package com.zalmemex.feedreader

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmemex.feedreader.custom.CustomUrlActivity
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 10: the Categories tab (TopicsFragment), reached through MainActivity's bottom navigation. */
class CategoriesTest : AppTest() {

    private val base get() = server.baseUrl()
    private val harbor get() = feed("harbor-post", "Harbor Post Headlines", "Daily general news from the Harbor Post newsroom.", "coral")
    private val meridian get() = feed("meridian-briefing", "Meridian World Briefing", "Short world news briefings, three times a day.", "sky")
    private val clinic get() = feed("clinic-notes", "Clinic Notes Weekly", "Health news explained by practising doctors.", "teal")
    private val kernel get() = feed("kernel-and-cache", "Kernel and Cache", "Software engineering news and open source.", "slate")

    @Test
    fun categoriesTabListsCategoriesAndSearchFollowsAndUnfollowsFeeds() {
        store(harbor)
        val (_, view) = openCategories()
        val grid = view.findViewById<RecyclerView>(R.id.rvFeedCategories)
        assertEquals("Top Stories", grid.getChildAt(0).findViewById<TextView>(R.id.tvFeedCategoryTitle).text.toString())

        search(view, "daily")
        val results = view.findViewById<RecyclerView>(R.id.rvFeeds)
        waitUntil { results.isShown && results.childCount == 2 }
        assertEquals(View.GONE, grid.visibility)
        assertEquals(app.getString(R.string.followed), results.label("Harbor Post Headlines"))
        assertEquals(app.getString(R.string.follow), results.label("Peninsula Daily Report"))

        results.followButton("Peninsula Daily Report").performClick()
        waitUntil { "${base}rss/peninsula-report.xml" in storedUrls() }
        assertEquals("Feed added", ShadowToast.getTextOfLatestToast())
        results.followButton("Harbor Post Headlines").performClick()
        waitUntil { harbor.rssUrl !in storedUrls() }
        assertEquals("Feed removed", ShadowToast.getTextOfLatestToast())

        view.findViewById<EditText>(R.id.etSearchTopics).setText("")
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(View.GONE, results.visibility)
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for all four results
    fun searchMarksAResultFollowedOnlyWhenTitleUrlImageAndDescriptionAllMatch() {
        store(harbor.copy(title = "Harbor Post"), meridian.copy(rssUrl = meridian.rssUrl + "?all"),
            clinic.copy(image = "${base}images/coral.png"), kernel.copy(description = "Software news."))
        val (_, view) = openCategories()
        search(view, "news")
        val results = view.findViewById<RecyclerView>(R.id.rvFeeds)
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
        search(view, "")
        assertEquals(app.getString(R.string.no_search_query), ShadowToast.getTextOfLatestToast())

        search(view, "zebra")
        waitUntil { error.isShown }
        assertEquals("No results for your search query 'zebra'", error.text.toString())
        assertEquals(View.GONE, grid.visibility)

        view.findViewById<EditText>(R.id.etSearchTopics).setText("")
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, grid.visibility)
    }

    @Test
    fun customOpensTheCustomUrlScreenWhenPaidElseThePremiumScreen() {
        val (main, view) = openCategories()
        view.findViewById<View>(R.id.tvCustom).performClick()
        assertEquals(PremiumVersionActivity::class.java.name, startedBy(main)!!.component!!.className)
        setPaid()
        view.findViewById<View>(R.id.tvCustom).performClick()
        assertEquals(CustomUrlActivity::class.java.name, startedBy(main)!!.component!!.className)
    }

    private fun feed(name: String, title: String, description: String, image: String) =
        Feed(title, description, base, "${base}images/$image.png", "${base}rss/$name.xml", true)

    private fun store(vararg feeds: Feed) = runBlocking { feeds.forEach { PostDatabase.getInstance()!!.getPostDao().addFeed(it) } }

    private fun storedUrls() = runBlocking { PostDatabase.getInstance()!!.getPostDao().getFeeds() }.map { it.rssUrl }

    /** MainActivity switched to the Categories tab, once its grid shows the server's six categories. */
    private fun openCategories(): Pair<MainActivity, View> {
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.actionCategories
        waitUntil { (main.supportFragmentManager.findFragmentById(R.id.flContainer) as? TopicsFragment)?.view != null }
        val view = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.requireView()
        waitUntil { view.findViewById<RecyclerView>(R.id.rvFeedCategories).childCount == 6 }
        return main to view
    }

    private fun search(view: View, query: String) {
        val field = view.findViewById<EditText>(R.id.etSearchTopics)
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun RecyclerView.followButton(title: String): TextView =
        (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvUserFeedTitle).text.toString() == title }
            .findViewById(R.id.tvFollowFeed)

    private fun RecyclerView.label(title: String) = followButton(title).text.toString()
}
