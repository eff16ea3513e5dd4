/*
 * Supplies the IRemoteDataRepository binding. get() delegates to the static
 * provideRemoteDataRepository, which asks AppModule.INSTANCE and throws through
 * checkNotNullFromProvides if that returns null.
 */
package com.zalmemex.feedreader.di;

import com.zalmemex.feedreader.repository.IRemoteDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRemoteDataRepositoryFactory implements Factory<IRemoteDataRepository> {
  @Override
  public IRemoteDataRepository get() {
    return provideRemoteDataRepository();
  }

  public static AppModule_ProvideRemoteDataRepositoryFactory create() {
    // The factory holds no state, so every caller shares one instance, which the holder class
    // builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static IRemoteDataRepository provideRemoteDataRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteDataRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideRemoteDataRepositoryFactory INSTANCE = new AppModule_ProvideRemoteDataRepositoryFactory();
  }
}
