package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.km.core.model.Song

/**
 * The old live room's own song list (LiveMySongFragment), shared by the room's pages through the
 * room host: the songs, how many, which one is current and whether it plays. Playing a song makes
 * it current and tells the list which rows changed (the previous and the new current song).
 */
class LiveSongViewModel : ViewModel() {

    private val songList = MutableLiveData<List<Song>>(emptyList())
    private val playlistRefresh = MutableLiveData<Pair<Song?, Song?>>()
    private val playing = MutableLiveData(false)
    private val count = MutableLiveData(0)
    private val currentSong = MutableLiveData<Song?>()

    fun getSongList(): LiveData<List<Song>> = songList

    fun getPlaylistRefresh(): LiveData<Pair<Song?, Song?>> = playlistRefresh

    fun getPlaying(): LiveData<Boolean> = playing

    fun getCount(): LiveData<Int> = count

    fun getCurrentSong(): LiveData<Song?> = currentSong

    /** Takes the song off the list; the current song stops with it. */
    fun removeSong(song: Song) {
        val rest = songList.value.orEmpty().filter { it.songId != song.songId }
        songList.value = rest
        count.value = rest.size
        if (currentSong.value?.songId == song.songId) {
            currentSong.value = null
            playing.value = false
        }
    }

    fun playSong(song: Song, fromUser: Boolean) {
        val previous = currentSong.value
        currentSong.value = song
        playing.value = true
        playlistRefresh.value = previous to song
    }

    fun pause() {
        playing.value = false
    }

    /** Plays the list from its first song; an empty list plays nothing. */
    fun playAll() {
        songList.value.orEmpty().firstOrNull()?.let { playSong(it, true) }
    }
}
