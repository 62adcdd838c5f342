package com.km.core.function.live.sticker;

/**
 * Injects the dependencies of a {@link StickerDialogFragment}.
 *
 * @see Hilt_StickerDialogFragment
 */
public interface StickerDialogFragmentInjector {
  /**
   * Called at most once per fragment, from Hilt_StickerDialogFragment.inject().
   */
  void injectStickerDialogFragment(StickerDialogFragment stickerDialogFragment);
}
