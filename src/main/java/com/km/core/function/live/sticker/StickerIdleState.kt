/*
 * Singleton event that StickerViewModel emits when a sticker-use attempt finishes.
 */
package com.km.core.function.live.sticker

import app.ui.WalletEvent

object StickerIdleState :WalletEvent
