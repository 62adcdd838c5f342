package com.quavovo.solrivo.function.discover_page;

import provider.ViewModelKeyProvider;

import util.ViewModelKeyHelper;

public final class DiscoverViewModelKeyResolver implements ViewModelKeyProvider {
  /**
   * Returns the key associated with DiscoverViewModel.
   */
  public static String getViewModelKey() {
    // The key comes from the name above, so both change together on a rename.
    return ViewModelKeyHelper.getKey(DiscoverViewModelNames.getDiscoverViewModelName());
  }
}
