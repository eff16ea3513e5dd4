/*
 * Supplies the ILocalDataRepository binding. get() delegates to the static
 * provideLocalDataRepository, which asks AppModule.INSTANCE and throws through
 * checkNotNullFromProvides if that returns null.
 */
package com.zalmemex.feedreader.di;

import com.zalmemex.feedreader.repository.ILocalDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocalDataRepositoryFactory implements Factory<ILocalDataRepository> {
  @Override
  public ILocalDataRepository get() {
    return provideLocalDataRepository();
  }

  public static AppModule_ProvideLocalDataRepositoryFactory create() {
    // The factory holds no state, so every caller shares one instance, which the holder class
    // builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ILocalDataRepository provideLocalDataRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalDataRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideLocalDataRepositoryFactory INSTANCE = new AppModule_ProvideLocalDataRepositoryFactory();
  }
}
