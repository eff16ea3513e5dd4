package com.zalmemex.feedreader

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zalmemex.feedreader.articlefragment.ForYouFragment
import com.zalmemex.feedreader.articlefragment.IndianNewsFragment
import com.zalmemex.feedreader.main.adapters.CategoryArticlesAdapter
import com.zalmemex.feedreader.main.adapters.FeedReaderAdapter
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.main.model.FeedArticleForCategory
import com.zalmemex.feedreader.main.model.FeedForCategory
import com.zalmemex.feedreader.utils.DataHolder
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlin.concurrent.thread

/** Job 6 (For You) and job 7 (the category tabs), reached through the main screen. */
class ArticleTabsTest : AppTest() {

    @Before
    fun forgetReadFeeds() {
        // These lists are shared across tests through DataHolder and would otherwise hand one
        // test's fetched articles to the next.
        DataHolder.INDIAN_NEWS_ARTICLES = listOf(); DataHolder.HEALTH_NEWS_ARTICLES = listOf()
        DataHolder.BUSINESS_NEWS_ARTICLES = listOf(); DataHolder.TECHNOLOGY_NEWS_ARTICLES = listOf()
    }

    @Test
    fun forYouShowsItsEmptyStateWhoseTapOpensCategories() {
        // An article of today, as the background fetch stores it: For You still lists none (known).
        thread { dao.insert(FeedArticle("Ferries", "", "More crossings", "", server.baseUrl() + "articles/harbor-night-ferries.html",
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(Date()), "City", "Harbor Post", "")) }.join()
        var main = launch(MainActivity::class.java)
        var error = tab<ForYouFragment>(main).requireView().findViewById<TextView>(R.id.tvError)
        // With no followed feed, the tab shows no_articles_today.
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_articles_today), error.text.toString())
        // Tapping the error text swaps flContainer to TopicsFragment and selects the categories
        // item in the bottom bar.
        error.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.flContainer) is TopicsFragment }
        assertEquals(R.id.actionCategories, main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId)

        // After one feed is followed, a new MainActivity shows congratulation_feeds_processing
        // instead.
        runBlocking { dao.addFeed(Feed("Harbor Post", "", "", "", server.baseUrl() + "rss/harbor-post.xml")) }
        main = launch(MainActivity::class.java)
        error = tab<ForYouFragment>(main).requireView().findViewById(R.id.tvError)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.congratulation_feeds_processing), error.text.toString())
    }

    @Test
    fun categoryTabsListStoredArticlesElseTheirFeedsFromTheServer() {
        thread {
            dao.insert(FeedArticleForCategory("Clinics open later", "", "Evening hours", "", "https://clinic.example/a",
                "", "Health", "Clinic Notes", "", feedCategory = "Health"))
            dao.insert(FeedArticleForCategory("Rates stay", "", "Steady", "", "https://ledger.example/b",
                "", "Business", "Ledger", "", feedCategory = "Business"))
        }.join()
        val main = launch(MainActivity::class.java)

        val health = open(main, "Health")
        // Health has a stored article, so its tab uses CategoryArticlesAdapter. The wait also
        // requires the row to be laid out before titles are read.
        waitUntil { health.adapter is CategoryArticlesAdapter && health.adapter!!.itemCount == 1 && health.childCount == 1 }
        assertEquals(listOf("Clinics open later"), titles(health, R.id.tvFeedArticleTitle))

        // Nothing stored for India: its feeds come from the server and the first one is read live.
        val india = open(main, "India")
        // With nothing stored for India, the tab lists three items read from the first feed. The
        // server's two India feeds end up stored in the database.
        waitUntil { india.adapter is FeedReaderAdapter && india.adapter!!.itemCount == 3 && india.childCount > 0 }
        assertEquals("New coastal highway section cuts travel time by two hours", titles(india, R.id.tvFeedReaderTitle)[0])
        assertEquals(2, runBlocking { dao.getFeedForCategory("India") }.size)
    }

    @Test
    fun categoryTabsReadTheirStoredFeedLiveOrShowTheErrorText() {
        runBlocking {
            // Stores one feed each for Business and Technology with no articles, so both tabs read
            // their feed live; the Technology URL ends in the error text asserted below.
            dao.addFeedForCategory(listOf(
                FeedForCategory("Clinic Notes", "Business", "", "", "", server.baseUrl() + "rss/clinic-notes.xml", id = 9999),
                FeedForCategory("Gone", "Technology", "", "", "", server.baseUrl() + "rss/no-such-feed.xml", id = 9999)))
        }
        val main = launch(MainActivity::class.java)

        val business = open(main, "Business")
        waitUntil { business.adapter is FeedReaderAdapter && business.adapter!!.itemCount == 3 && business.childCount > 0 }
        // The first of the three live items from clinic-notes is checked only by its title's
        // start.
        assertTrue(titles(business, R.id.tvFeedReaderTitle)[0].startsWith("Short daily walks"))

        val technology = open(main, "Technology")
        // The error text is a sibling of the list in its parent view, not part of a row.
        val error = (technology.parent as View).findViewById<TextView>(R.id.tvError)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_category_articles), error.text.toString())
    }

    private inline fun <reified T : Fragment> tab(main: MainActivity): T {
        // Tab fragments appear asynchronously, so this waits until the fragment in flContainer has
        // a child of type T whose view exists.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.flContainer)?.childFragmentManager?.fragments?.any { it is T && it.view != null } == true }
        return main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** Selects the category's tab as the user does and gives its article list. */
    private fun open(main: MainActivity, category: String): RecyclerView {
        // Waits for the India tab's fragment first, so the tab layout and its fragments exist
        // before a tab is selected.
        tab<IndianNewsFragment>(main)
        val tabs = main.findViewById<TabLayout>(R.id.tlArticles)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == category }.select()
        // The tab's fragment is matched by its feed_category argument rather than by its index
        // among the child fragments.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments
            .first { it.arguments?.getString("feed_category") == category }
        return fragment.requireView().findViewById(R.id.rvArticles)
    }

    /**
     * Reads only the list's current children, so rows that are not laid out are left out.
     */
    private fun titles(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
}
