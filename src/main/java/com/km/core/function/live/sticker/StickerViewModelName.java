package com.km.core.function.live.sticker;

/**
 * Holds the fully qualified class name of the sticker view model.
 */
public final class StickerViewModelName {
  /**
   * Must equal the view model's real class name; renaming it needs this string updated.
   */
  public static String getClassName() {
    return "com.km.core.function.live.sticker.StickerViewModel";
  }
}
