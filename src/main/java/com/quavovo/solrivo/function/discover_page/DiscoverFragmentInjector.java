/*
 * Declares the single entry point that fills a DiscoverFragment's injected members.
 */
package com.quavovo.solrivo.function.discover_page;

public interface DiscoverFragmentInjector {
  /**
   * Injects members of com.quavovo.solrivo.function.discover_page.DiscoverFragment.
   */
  void injectDiscoverFragment(DiscoverFragment discoverFragment);
}
