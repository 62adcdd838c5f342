package common

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A screen that hosts an old live room; the room's pages share their view models (e.g.
 * viewmodel.LiveSongViewModel) through it.
 */
interface LiveHost : ViewModelStoreOwner
