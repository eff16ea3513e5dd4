/*
 * Checks ReadAdapter's articles list directly: submitList appends a page and keeps one null footer
 * last, resetList replaces everything, and removeLastLoading drops the footer. Traced: [a, b]
 * gives [a, b, null]; adding [c] gives [a, b, c, null]; resetting to [d] gives [d, null].
 */
package com.zalmemex.feedreader.main.adapters

import com.zalmemex.feedreader.AppTest
import com.zalmemex.feedreader.main.model.FeedArticle
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Read list's loading footer: one null entry, always last. */
class ReadAdapterTest : AppTest() {

    @Test
    fun pagesAppendBeforeTheFooterResetReplacesAndTheFooterGoes() {
        // Destructuring takes the four articles in order; each uses its letter as both title and
        // link.
        val (a, b, c, d) = listOf("a", "b", "c", "d").map { FeedArticle(it, "", "", "", it, "", "", "", "") }
        val adapter = ReadAdapter(app)
        adapter.submitList(listOf(a, b))
        assertEquals(listOf(a, b, null), adapter.articles)
        adapter.submitList(listOf(c))
        assertEquals(listOf(a, b, c, null), adapter.articles)
        assertEquals(ReadAdapter.ARTICLE_VIEW to ReadAdapter.PROGRESS_BAR_VIEW, adapter.getItemViewType(2) to adapter.getItemViewType(3))
        adapter.resetList(listOf(d))
        assertEquals(listOf(d, null), adapter.articles)
        adapter.removeLastLoading()
        // A second call finds no footer and leaves [d] as it is.
        adapter.removeLastLoading()
        assertEquals(listOf(d), adapter.articles)
        // The next page brings the footer back at the end.
        adapter.submitList(listOf(a))
        assertEquals(listOf(d, a, null), adapter.articles)
    }
}
