/*
 * Declares the call that fills FeedReaderActivity's injected fields.
 */
package com.zalmemex.feedreader.main.activity;

public interface FeedReaderActivity_GeneratedInjector {
  void injectFeedReaderActivity(FeedReaderActivity feedReaderActivity);
}
