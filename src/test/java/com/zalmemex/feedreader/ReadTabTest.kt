/*
 * Tests the Read tab's list of stored articles: paging 25 at a time behind a loading footer, the
 * filter and the swipe for unpaid and paid users, and the error text shown when the filter leaves
 * nothing. Articles are inserted through dao on a joined thread before the tab opens with openTab,
 * and rows are read by adapter position. swipe drives a real touch sequence through the
 * RecyclerView, so the list's own swipe handling reacts to it. Checks poll with waitUntil, because
 * page loads and database writes finish later.
 */
package com.zalmemex.feedreader

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zalmemex.feedreader.main.adapters.ReadAdapter
import com.zalmemex.feedreader.main.fragments.ReadFragment
import com.zalmemex.feedreader.main.model.FeedArticle
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** Job 9: the Read tab. */
class ReadTabTest : AppTest() {

    @Test
    fun readTabPagesStoredArticles25AtATimeWithAFooterAndABanner() {
        // 30 articles, more than the first page of 25 can hold.
        store((1..30).map { article("Story $it") })
        val (main, list) = openRead()
        // 25 articles plus the footer make 26 items, newest first, so "Story 30" sits at position
        // 0.
        waitUntil { list.adapter!!.itemCount == 26 }
        assertEquals("Story 30", title(list, 0))
        assertEquals(ReadAdapter.PROGRESS_BAR_VIEW, list.adapter!!.getItemViewType(25))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.adView).visibility)

        // Scrolling to the footer at position 25 asks for the next page.
        list.smoothScrollToPosition(25)
        // The next page follows the first: the five oldest stories.
        waitUntil { list.adapter!!.itemCount == 31 }
        // 30 articles plus the footer make 31 items, so the footer is now at position 30.
        assertEquals(ReadAdapter.PROGRESS_BAR_VIEW, list.adapter!!.getItemViewType(30))
        // The smooth scroll may not have left position 25 laid out, so an immediate scroll makes
        // sure its holder is bound.
        list.scrollToPosition(25)
        waitUntil { list.findViewHolderForAdapterPosition(25) != null }
        // Positions 0–24 hold "Story 30" down to "Story 6", so position 25 is "Story 5".
        assertEquals("Story 5", title(list, 25))
    }

    @Test
    fun unpaidFilterAndSwipeOpenThePremiumScreen() {
        store(listOf(article("Unread story")))
        val (main, list) = openRead()
        // One article plus the footer make two children.
        waitUntil { list.childCount == 2 }
        main.findViewById<View>(R.id.ivFilter).performClick()
        // While unpaid, the filter tap goes straight to the premium screen rather than to the
        // filter dialog.
        assertEquals(PremiumVersionActivity::class.java.name, startedBy(main)!!.component!!.className)
        swipe(list, 0)
        // The swipe leads to the premium screen as well, but only after the gesture has been
        // handled, hence the wait.
        waitUntil { startedBy(main)?.component?.className == PremiumVersionActivity::class.java.name }
        // The unpaid swipe leaves the article unread.
        assertFalse(runBlocking { dao.getAllFeedArticlesForRead(0, 25) }.single().isRead)
    }

    @Test
    fun paidFilterShowsOnlyUnreadAndSwipeMarksRead() {
        setPaid()
        store(listOf(article("Old unread"), article("Seen", isRead = true), article("New unread")))
        val (main, list) = openRead()
        // Three articles plus the footer.
        waitUntil { list.adapter!!.itemCount == 4 }

        showOnlyUnread(main)
        // Unread only gives two articles plus the footer; the wait also covers the list becoming
        // visible again and its pending updates being laid out, because the list is rebuilt.
        waitUntil { list.adapter!!.itemCount == 3 && list.visibility == View.VISIBLE && !list.hasPendingAdapterUpdates() && list.childCount == 3 }
        // Newest first, and "Seen" is filtered out.
        assertEquals(listOf("New unread", "Old unread"), listOf(title(list, 0), title(list, 1)))

        // Swiping "New unread" marks it read.
        swipe(list, 0)
        // The query with true lists the read articles, so the swiped one now appears next to
        // "Seen".
        waitUntil { runBlocking { dao.getFeedArticlesForRead(0, true, 25) }.map { it.title } == listOf("New unread", "Seen") }
        // The read row's title fades to white30, while the still unread row keeps white87.
        waitUntil { color(list, 0) == ContextCompat.getColor(app, R.color.white30) }
        assertEquals(ContextCompat.getColor(app, R.color.white87), color(list, 1))

        // A second swipe marks it unread again; the loading footer is no article to swipe.
        swipe(list, 0)
        // Only "Seen" is left as read, because the swipe toggled the article back.
        waitUntil { runBlocking { dao.getFeedArticlesForRead(0, true, 25) }.map { it.title } == listOf("Seen") }
        // Position 2 is the loading footer, and swiping it ends in the error toast.
        swipe(list, 2)
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.something_went_wrong) }
    }

    @Test
    fun paidFilterWithNothingToShowEndsInTheErrorText() {
        setPaid()
        store(listOf(article("Seen", isRead = true)))
        val (main, list) = openRead()
        // One article plus the footer.
        waitUntil { list.adapter!!.itemCount == 2 }
        showOnlyUnread(main)
        // The tab's own progress bar and text (the list's loading footer has a progress bar too).
        val screen = (list.parent as ViewGroup).children.toList()
        // pbRead going GONE marks the end of the load; only then is the error text checked.
        waitUntil { screen.single { it.id == R.id.pbRead }.visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.single { it.id == R.id.tvError }.visibility)
    }

    /** The paid filter, set to unread only as the user does. */
    private fun showOnlyUnread(main: MainActivity) {
        // For a paid user the filter tap opens the dialog instead of the premium screen.
        main.findViewById<View>(R.id.ivFilter).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rbShowUnread).performClick()
        dialog.findViewById<Button>(R.id.btnOk).performClick()
    }

    /**
     * The link is built from the title, with spaces turned into hyphens, so different titles give
     * different links.
     */
    private fun article(title: String, isRead: Boolean = false) =
        FeedArticle(title, "", "", "", "https://news.example/" + title.replace(' ', '-'), "", "", "Daily", "", isRead = isRead)

    /**
     * The thread is joined, so every insert has finished before the tab opens.
     */
    private fun store(articles: List<FeedArticle>) = thread { articles.forEach { dao.insert(it) } }.join()

    private fun openRead(): Pair<MainActivity, RecyclerView> {
        val (main, tab) = openTab(R.id.actionRead, ReadFragment::class.java)
        return main to tab.requireView().findViewById(R.id.rvArticles)
    }

    /**
     * The !! fails if the position has not been laid out, which is why callers wait for it first.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvFeedReaderTitle)

    private fun title(list: RecyclerView, position: Int) = row(list, position).text.toString()

    private fun color(list: RecyclerView, position: Int) = row(list, position).currentTextColor

    /** A finger drags the row across the list, as the user swipes it away. */
    private fun swipe(list: RecyclerView, position: Int) {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The gesture runs along the row's vertical middle.
        val y = row.top + row.height / 2f
        // Every event shares the same down time; the moves follow at 10 ms steps and the up comes
        // at 110 ms.
        val down = SystemClock.uptimeMillis()
        var x = 5f
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves of a tenth of the width each end one list width to the right, for example from
        // 5 to 1005 on a list 1000 px wide.
        for (step in 1..10) {
            x += list.width / 10f
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0))
    }
}
