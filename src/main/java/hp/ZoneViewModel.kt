package hp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.SwitchZone

/**
 * The zones of the zone switcher, each with its sub-zones. Neither the code nor the backend names an
 * action for the zone list, so [loadZones] loads nothing and the screen keeps its empty state.
 */
class ZoneViewModel : ViewModel() {
    private val zoneList = MutableLiveData<List<SwitchZone>>()

    fun getZones(): LiveData<List<SwitchZone>> = zoneList

    fun loadZones() {
    }
}
