/*
 * Declares the app-wide component's bindings: the application context re-exposed as a plain
 * Context, the local and remote repositories behind their interfaces, and a Glide RequestManager.
 * No method carries a scope, so each request builds a new repository or calls Glide.with again.
 */
package com.zalmemex.feedreader.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zalmemex.feedreader.repository.ILocalDataRepository
import com.zalmemex.feedreader.repository.IRemoteDataRepository
import com.zalmemex.feedreader.repository.LocalDataRepository
import com.zalmemex.feedreader.repository.RemoteDataRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The application-wide bindings. The committed component calls these through the
 * AppModule_*Factory classes each time it needs one; nothing is cached.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun provideApplication(@ApplicationContext context: Context): Context = context

    /**
     * Each injection point gets its own LocalDataRepository instance, so nothing stored in one is
     * visible through another.
     */
    @Provides
    fun provideLocalDataRepository(): ILocalDataRepository = LocalDataRepository()

    @Provides
    fun provideRemoteDataRepository(): IRemoteDataRepository = RemoteDataRepository()

    /**
     * Glide.with on the application context gives a request manager that follows the application's
     * lifecycle rather than any screen's.
     */
    @Provides
    fun provideGlideInstance(@ApplicationContext context: Context): RequestManager = Glide.with(context)
}
