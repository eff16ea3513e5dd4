/*
 * Room database over four entity classes, handed out as one process-wide instance that is built
 * lazily under a lock. Schema version 6 uses destructive fallback, so when the stored version
 * differs and no migration exists, Room drops and recreates the tables and stored data is lost.
 */
package com.zalmemex.feedreader.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.main.model.FeedForCategory
import com.zalmemex.feedreader.main.model.NotificationModel

/**
 * [PostDatabase] - app data maintained here
 */
@Database(
    entities = [Feed::class, FeedArticleRecord::class, FeedForCategory::class, NotificationModel::class],
    version = 6,
    exportSchema = false
)
abstract class PostDatabase : RoomDatabase() {

    abstract fun getPostDao(): PostDao

    companion object {
        @Volatile
        private var instance: PostDatabase? = null
        private val LOCK = Any()

        /**
         * Returns null until invoke(context) has run at least once.
         */
        fun getInstance() = instance
        /**
         * Double-checked locking: the volatile read skips the lock once built, and the recheck
         * inside synchronized stops two threads from each building a database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance
                ?: createDatabase(context).also {
                    instance = it


                }
        }

        /**
         * Building from applicationContext keeps the singleton from holding on to the calling
         * Activity.
         */
        private fun createDatabase(context: Context) = Room.databaseBuilder(
            context.applicationContext,
            PostDatabase::class.java, "newssummary_db"
        )
            .fallbackToDestructiveMigration()
            .build()

    }
}
