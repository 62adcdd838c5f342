package com.km.core.function.live.sticker;


import dagger.internal.Preconditions;

/**
 * Provides the key of the sticker view model.
 */
public final class StickerViewModelKeyProvider {
  /**
   * The key is derived from the class name string, so both change together.
   */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(StickerViewModelName.getClassName());
  }
}
