// Stand-in for RSS-Parser (com.prof.rssparser, not served here): a parsed feed and its items.
package com.prof.rssparser

data class Channel(
    var title: String? = null,
    var link: String? = null,
    var description: String? = null,
    val articles: MutableList<Article> = mutableListOf()
)
