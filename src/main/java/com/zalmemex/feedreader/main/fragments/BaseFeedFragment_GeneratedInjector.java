/*
 * Declares the call that fills BaseFeedFragment's injected fields.
 */
package com.zalmemex.feedreader.main.fragments;

public interface BaseFeedFragment_GeneratedInjector {
  void injectBaseFeedFragment(BaseFeedFragment baseFeedFragment);
}
