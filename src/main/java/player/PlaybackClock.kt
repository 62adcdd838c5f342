package player

import android.os.SystemClock

/**
 * Playback position, in ms, of the song being played in the room. The player reports its position
 * with [update]; between reports the clock runs on from the last report while playing, so readers
 * (the lyric view, each 100 ms) get a smooth time.
 */
class PlaybackClock private constructor() {

    private var position: Long = 0L
    private var reportedAt: Long = SystemClock.elapsedRealtime()
    private var playing: Boolean = false

    /** Records that playback is at [positionMs] now and whether it is running. */
    @Synchronized
    fun update(positionMs: Long, playing: Boolean) {
        this.position = positionMs
        this.reportedAt = SystemClock.elapsedRealtime()
        this.playing = playing
    }

    @Synchronized
    fun currentTime(): Long {
        if (!playing) {
            return position
        }
        return position + (SystemClock.elapsedRealtime() - reportedAt)
    }

    companion object {
        private val instance = PlaybackClock()

        @JvmStatic
        fun get(): PlaybackClock = instance
    }
}
