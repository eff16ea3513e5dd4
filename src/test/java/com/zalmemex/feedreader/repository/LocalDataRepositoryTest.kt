/*
 * Seeds 26 unread and 2 read articles, then loads the first page of the Read tab twice, once with
 * read articles and once without, and checks the page size, the order and the unread filter.
 */
package com.zalmemex.feedreader.repository

import com.zalmemex.feedreader.AppTest
import com.zalmemex.feedreader.main.model.FeedArticle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

/** The Read tab's query branch: all stored articles, or only the unread ones, 25 newest. */
class LocalDataRepositoryTest : AppTest() {

    @Test
    fun readLoadsAllOrOnlyUnreadArticles() {
        // Inserts 28 articles, more than the 25 a page holds, so the size checks show the limit in
        // both modes.
        thread {
            (1..26).forEach { dao.insert(FeedArticle("Unread $it", "", "", "", "https://news.example/u$it", "", "", "", "")) }
            (1..2).forEach { dao.insert(FeedArticle("Read $it", "", "", "", "https://news.example/r$it", "", "", "", "", isRead = true)) }
        }.join()
        fun load(onlyUnread: Boolean) = runBlocking {
            var loaded = listOf<FeedArticle>()
            // The local is read once the call returns, so this relies on the callback having run
            // by then; otherwise load yields an empty list.
            LocalDataRepository().getFeedArticleForRead(0, onlyUnread) { loaded = it }
            loaded
        }
        val all = load(false)
        assertEquals(25, all.size)
        // With empty dates the order follows insertion, latest first, so the two read articles,
        // inserted last, lead.
        assertEquals(listOf("Read 2", "Read 1", "Unread 26"), all.take(3).map { it.title })
        val unread = load(true)
        assertEquals(25, unread.size)
        assertTrue(unread.none { it.isRead })
        // The 26 unread articles overflow the page by one, so it runs from Unread 26 down to
        // Unread 2.
        assertEquals("Unread 26", unread.first().title)
    }
}
