package vo

import androidx.lifecycle.ViewModel

/**
 * The older video room's resources, loaded when the room page first shows. No request for them is
 * named anywhere (action or stand-in), so there is nothing to load.
 */
class SourceViewModel : ViewModel() {
    fun loadSources() {
    }
}
