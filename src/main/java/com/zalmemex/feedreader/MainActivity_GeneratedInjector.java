/*
 * Entry point that the activity component implements to inject a MainActivity; ActivityCImpl's
 * version is empty.
 */
package com.zalmemex.feedreader;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
