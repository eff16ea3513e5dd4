/*
 * Supplies the application Context to Dagger. get() pulls a Context from the held provider and
 * passes it to AppModule.INSTANCE.provideApplication. Preconditions.checkNotNullFromProvides then
 * rejects a null result.
 */
package com.zalmemex.feedreader.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  /**
   * Nothing is cached here, so each get() asks this provider again.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideApplicationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideApplication(contextProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideApplicationFactory(contextProvider);
  }

  public static Context provideApplication(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(context));
  }
}
