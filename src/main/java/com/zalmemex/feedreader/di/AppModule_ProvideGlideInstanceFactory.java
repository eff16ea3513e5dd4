/*
 * Adapts AppModule.provideGlideInstance to Dagger's Factory interface. The component creates the
 * factory with a provider of the application context. Each get() takes a context from that
 * provider and calls the module through the static method, which rejects a null result.
 */
package com.zalmemex.feedreader.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlideInstanceFactory implements Factory<RequestManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGlideInstanceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    // Looks up the context and calls the module on every get(); this factory keeps no instance.
    return provideGlideInstance(contextProvider.get());
  }

  public static AppModule_ProvideGlideInstanceFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideGlideInstanceFactory(contextProvider);
  }

  public static RequestManager provideGlideInstance(Context context) {
    // Throws instead of passing a null from the module to callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlideInstance(context));
  }
}
