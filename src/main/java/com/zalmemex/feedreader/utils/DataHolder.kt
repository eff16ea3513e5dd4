/*
 * Keeps four category article lists in shared, mutable companion fields, each empty until some
 * caller assigns a list.
 */
package com.zalmemex.feedreader.utils

import com.prof.rssparser.Article

class DataHolder {

    companion object {
        var INDIAN_NEWS_ARTICLES: List<Article> = ArrayList()
        var TECHNOLOGY_NEWS_ARTICLES: List<Article> = ArrayList()
        var BUSINESS_NEWS_ARTICLES: List<Article> = ArrayList()
        var HEALTH_NEWS_ARTICLES: List<Article> = ArrayList()
    }

}
