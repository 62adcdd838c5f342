package com.quavovo.solrivo.function.discover_page;

public final class DiscoverViewModelNames {
  /**
   * Returns the name of the class com.quavovo.solrivo.function.discover_page.DiscoverViewModel.
   */
  public static String getDiscoverViewModelName() {
    // A literal name that must be updated if DiscoverViewModel is renamed or moved.
    return "com.quavovo.solrivo.function.discover_page.DiscoverViewModel";
  }

}
