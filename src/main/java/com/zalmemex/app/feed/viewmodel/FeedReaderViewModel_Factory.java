/*
 * Builds FeedReaderViewModel instances for Dagger from three providers: one for the Application,
 * one for the remote data repository and one for the local data repository. get() takes a value
 * from each provider and passes the three values to newInstance, which calls the ViewModel
 * constructor directly. create() wraps a set of providers in a new factory. newInstance can also
 * be called on its own when the three dependencies are already at hand.
 */
package com.zalmemex.app.feed.viewmodel;

import android.app.Application;

import com.zalmemex.feedreader.repository.ILocalDataRepository;
import com.zalmemex.feedreader.repository.IRemoteDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedReaderViewModel_Factory implements Factory<FeedReaderViewModel> {
  /**
   * Each provider is stored as given and read only in get(), so nothing is resolved until the
   * first request.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<IRemoteDataRepository> remoteDataRepositoryProvider;

  private final Provider<ILocalDataRepository> localDataRepositoryProvider;

  public FeedReaderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IRemoteDataRepository> remoteDataRepositoryProvider,
      Provider<ILocalDataRepository> localDataRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteDataRepositoryProvider = remoteDataRepositoryProvider;
    this.localDataRepositoryProvider = localDataRepositoryProvider;
  }

  @Override
  public FeedReaderViewModel get() {
    // All three providers are asked again on every call and a new ViewModel is built each time;
    // whether the repositories are shared between calls depends only on how those providers
    // behave.
    return newInstance(applicationProvider.get(), remoteDataRepositoryProvider.get(), localDataRepositoryProvider.get());
  }

  public static FeedReaderViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IRemoteDataRepository> remoteDataRepositoryProvider,
      Provider<ILocalDataRepository> localDataRepositoryProvider) {
    return new FeedReaderViewModel_Factory(applicationProvider, remoteDataRepositoryProvider, localDataRepositoryProvider);
  }

  public static FeedReaderViewModel newInstance(Application application,
      IRemoteDataRepository remoteDataRepository, ILocalDataRepository localDataRepository) {
    return new FeedReaderViewModel(application, remoteDataRepository, localDataRepository);
  }
}
