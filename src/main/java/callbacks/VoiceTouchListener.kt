package callbacks

/**
 * Hold-to-talk gestures of the chat input bar: press starts a recording, release ends it, and
 * dragging up past the cancel line (or back below it) switches the "release to cancel" hint.
 */
interface VoiceTouchListener {
    fun onRecordStart()

    fun onRecordFinish()

    fun onCancelHintChanged(cancel: Boolean)
}
