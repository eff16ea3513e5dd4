/*
 * Entry point for injecting SummaryApplication, implemented with an empty body by the singleton
 * component.
 */
package com.zalmemex.feedreader;

public interface SummaryApplication_GeneratedInjector {
  void injectSummaryApplication(SummaryApplication summaryApplication);
}
