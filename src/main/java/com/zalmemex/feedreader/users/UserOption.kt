/*
 * Holds an option's image resource, title and link, and is Serializable so it can travel as an
 * Intent extra.
 */
package com.zalmemex.feedreader.users

import java.io.Serializable

data class UserOption(val image: Int, val title: String, val link: String): Serializable
