/*
 * Registers FeedReaderViewModel under one string key, its fully qualified class name. BindsModule
 * puts the ViewModel into a map under that key, and KeyModule adds the same name to a set of keys.
 */
package com.zalmemex.app.feed.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FeedReaderViewModel_HiltModules {
  private FeedReaderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * This string key is the same one KeyModule.provide returns; the component's ViewModel map and
     * its key set both use it.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalmemex.app.feed.viewmodel.FeedReaderViewModel")
    public abstract ViewModel binds(FeedReaderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zalmemex.app.feed.viewmodel.FeedReaderViewModel";
    }
  }
}
