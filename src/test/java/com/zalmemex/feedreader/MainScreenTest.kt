package com.zalmemex.feedreader

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmemex.feedreader.main.fragments.ArticlesFragment
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.fragments.ReadFragment
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 5: the main screen's bottom navigation. */
class MainScreenTest : AppTest() {

    @Test
    fun bottomNavigationShowsEachTabsScreen() {
        val main = launch(MainActivity::class.java)
        val shown = { main.supportFragmentManager.findFragmentById(R.id.flContainer) }
        assertTrue(shown() is ArticlesFragment)
        val nav = main.findViewById<BottomNavigationView>(R.id.bnvMain)
        listOf(
            R.id.actionRead to ReadFragment::class.java,
            R.id.actionCategories to TopicsFragment::class.java,
            R.id.actionFeeds to FeedListFragment::class.java,
            R.id.actionArticles to ArticlesFragment::class.java
        ).forEach { (item, screen) ->
            nav.findViewById<android.view.View>(item).performClick()
            waitUntil { screen.isInstance(shown()) && shown()!!.isResumed }
            assertTrue(nav.selectedItemId == item)
        }
    }
}
