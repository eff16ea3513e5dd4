package com.zalmemex.feedreader.intro.models

/**
 * This class represents the model for one slide of the app intro. Title, Description and icon
 */
data class IntroSlider(
    val title: String,
    val description: String?,
    val icon: Int
)
