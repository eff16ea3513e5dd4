/*
 * Mutable pair of an api_key and a link, both non-null strings.
 */
package com.zalmemex.feedreader.main.model

data class ArticleDataRequest(var api_key: String, var link: String)
