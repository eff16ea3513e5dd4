/*
 * Gives the application a singleton Dagger component and injects the application from it at
 * startup. The component manager holds a supplier that builds the component with this application
 * as its context. generatedComponent() always goes through that manager. onCreate() fetches the
 * component and injects before anything else, so subclasses overriding onCreate() must call it.
 */
package com.zalmemex.feedreader;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Holds the application's singleton component, built on first use from the application context.
 * SummaryApplication extends it, as the Hilt Gradle plugin would have arranged.
 */
public abstract class Hilt_SummaryApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerSummaryApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SummaryApplication.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((SummaryApplication_GeneratedInjector) generatedComponent()).injectSummaryApplication(UnsafeCasts.<SummaryApplication>unsafeCast(this));
    // Injection runs before super.onCreate(), so injected fields are already set for the
    // platform's startup work and any subclass code after this call.
    super.onCreate();
  }
}
