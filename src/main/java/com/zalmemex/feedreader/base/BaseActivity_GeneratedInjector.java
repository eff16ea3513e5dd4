/*
 * ActivityC implements this, so injectBaseActivity fills a BaseActivity's dependencies.
 */
package com.zalmemex.feedreader.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
