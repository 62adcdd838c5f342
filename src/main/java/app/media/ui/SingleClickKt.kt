package app.media.ui

import android.view.View
import app.navigation.getTagLong
import app.navigation.setTagLong

/** A click listener that ignores clicks within [intervalMillis] of the last one it ran; the view's tag keeps its last click time. */
fun <T : View> T.singleClick(intervalMillis: Long = 500L, onClick: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val view: View = this
        if (now - view.getTagLong() > intervalMillis) {
            view.setTagLong(now)
            onClick(this)
        }
    }
}
