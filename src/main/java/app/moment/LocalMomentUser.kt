package app.moment

import androidx.compose.runtime.compositionLocalOf

/** The author a moment card shows when the moment carries none of its own (a user's own list). */
val LocalMomentUser = compositionLocalOf<MomentUser?> { null }
