/*
 * Base for FeedFragmentHandlerActivity that fills its injected fields before BaseActivity's
 * onCreate runs. inject() gets the component from the activity and calls
 * injectFeedFragmentHandlerActivity, at most once per instance.
 */
package com.zalmemex.feedreader.main.activity;

import android.os.Bundle;

import com.zalmemex.feedreader.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FeedFragmentHandlerActivity extends BaseActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so that the fields are set before base setup code can read them.
    inject();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeedFragmentHandlerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFeedFragmentHandlerActivity((FeedFragmentHandlerActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
