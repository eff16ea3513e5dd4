package com.zalmemex.feedreader.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalmemex.app.feed.viewmodel.FeedReaderViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of every activity and the activity's Hilt entry point: its component comes from the
 * application's through ActivityComponentManager, and view models come from Hilt's factory. The
 * Hilt_ subclasses override inject() to inject their own activity. The content view is the
 * subclass's getView().
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection comes before super.onCreate, which may already restore fragments that need it.
    inject();
    super.onCreate(savedInstanceState);
    setContentView(getView());
  }

  protected abstract View getView();

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity(UnsafeCasts.<BaseActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }

  /**
   * The activity's view model; Kotlin callers also read it as feedReaderViewModel.
   */
  public FeedReaderViewModel getFeedReaderViewModel() {
    return new ViewModelProvider(this).get(FeedReaderViewModel.class);
  }
}
