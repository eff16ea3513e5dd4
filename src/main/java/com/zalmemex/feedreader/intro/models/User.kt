package com.zalmemex.feedreader.intro.models

/**
Model for user. Information which we need to store about the application user
@param userId to identify user
@param deviceDimensions screen resolution of the device
@param androidVersion android version of the device
@param email email of the user
@param timestamp timestamp
@param location optional location of the user
 */
data class User(
    var userId: String,
    var token: String,
    var androidVersion: String,
    var email: String,
    var deviceDimensions: String,
    var timestamp: Long,
    var location: String? = null
)
