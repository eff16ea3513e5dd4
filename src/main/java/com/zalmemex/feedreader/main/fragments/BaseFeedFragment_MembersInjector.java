/*
 * Fills BaseFeedFragment's requestManager field. injectMembers takes a RequestManager from the
 * held provider and hands it to the static injectRequestManager. That method assigns the field
 * directly, so the field cannot be private.
 */
package com.zalmemex.feedreader.main.fragments;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFeedFragment_MembersInjector implements MembersInjector<BaseFeedFragment> {
  private final Provider<RequestManager> requestManagerProvider;

  public BaseFeedFragment_MembersInjector(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<BaseFeedFragment> create(
      Provider<RequestManager> requestManagerProvider) {
    return new BaseFeedFragment_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(BaseFeedFragment instance) {
    // The provider is asked on every call, so whether fragments share a RequestManager depends on
    // its binding.
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(BaseFeedFragment instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
