package com.zalmemex.feedreader.intro.models

/**
 * Models for token registration
 */
data class TokenRegistration(
    val message: String
)
