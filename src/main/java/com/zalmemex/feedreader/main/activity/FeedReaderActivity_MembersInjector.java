/*
 * Fills FeedReaderActivity's requestManager field. injectMembers takes a RequestManager from the
 * held provider and hands it to the static injectRequestManager. That method assigns the field
 * directly, so the field cannot be private.
 */
package com.zalmemex.feedreader.main.activity;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedReaderActivity_MembersInjector implements MembersInjector<FeedReaderActivity> {
  private final Provider<RequestManager> requestManagerProvider;

  public FeedReaderActivity_MembersInjector(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<FeedReaderActivity> create(
      Provider<RequestManager> requestManagerProvider) {
    return new FeedReaderActivity_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(FeedReaderActivity instance) {
    // The provider is asked on every call, so whether instances share a RequestManager depends on
    // its binding.
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(FeedReaderActivity instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
