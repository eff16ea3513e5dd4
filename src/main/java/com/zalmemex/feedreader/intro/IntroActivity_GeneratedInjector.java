/*
 * Declares the call that fills IntroActivity's injected fields.
 */
package com.zalmemex.feedreader.intro;

public interface IntroActivity_GeneratedInjector {
  void injectIntroActivity(IntroActivity introActivity);
}
