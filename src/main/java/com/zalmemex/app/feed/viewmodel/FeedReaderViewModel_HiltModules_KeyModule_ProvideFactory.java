/*
 * Exposes the ViewModel key string from KeyModule.provide as a Dagger Factory. One shared factory
 * instance is created lazily through a holder class, and a null result from provide() is rejected.
 */
package com.zalmemex.app.feed.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(FeedReaderViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created only when create() first touches this holder, and JVM class initialization
   * makes that creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
