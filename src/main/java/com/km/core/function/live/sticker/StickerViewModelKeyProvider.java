package com.km.core.function.live.sticker;

import keyprovider.ViewModelKeyProvider;

import viewmodelkey.ViewModelKeyHelper;

/**
 * Provides the key of the sticker view model.
 */
public final class StickerViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * The key is derived from the class name string, so both change together.
   */
  public static String getViewModelKey() {
    return ViewModelKeyHelper.keyFor(StickerViewModelName.getClassName());
  }
}
