package app.audio

/**
 * Gives the reverb type that AudioEchoObserver.startProcessing hands to AudioJNI.startReverb.
 * Types below 100 run the global native reverb, 100 and above the handle-based one (AudioJNI);
 * the type number is the native library's own, so it is passed on as given.
 */
object AudioFrameFactory {
    fun create(type: Int): Int = type
}
