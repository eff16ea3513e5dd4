// Stand-in for RSS-Parser (com.prof.rssparser, not served here): one item of a feed.
package com.prof.rssparser

data class Article(
    var title: String? = null,
    var link: String? = null,
    var pubDate: String? = null,
    var description: String? = null,
    var image: String? = null,
    val categories: MutableList<String> = mutableListOf()
)
