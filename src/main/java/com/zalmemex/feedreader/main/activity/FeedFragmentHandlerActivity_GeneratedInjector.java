/*
 * Declares the call that fills FeedFragmentHandlerActivity's injected fields.
 */
package com.zalmemex.feedreader.main.activity;

public interface FeedFragmentHandlerActivity_GeneratedInjector {
  void injectFeedFragmentHandlerActivity(FeedFragmentHandlerActivity feedFragmentHandlerActivity);
}
