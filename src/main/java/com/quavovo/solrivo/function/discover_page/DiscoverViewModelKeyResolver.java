/*
 * Supplies DiscoverViewModel's key as its class name, with Dagger's Preconditions throwing if that
 * name is null.
 */
package com.quavovo.solrivo.function.discover_page;


import dagger.internal.Preconditions;

public final class DiscoverViewModelKeyResolver {
  /**
   * Returns the key associated with DiscoverViewModel.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(DiscoverViewModelNames.getDiscoverViewModelName());
  }
}
