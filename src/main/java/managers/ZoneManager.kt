package managers

import com.quavovo.solrivo.model.Zone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The zones of the profile's zone picker (the home region's, then the others) and the screens that
 * listen for them. Neither the code nor the backend names an action for the zone lists, so a request
 * loads nothing and the picker keeps its empty state.
 */
class ZoneManager private constructor() {

    interface ZoneListener {
        fun onTwZonesLoaded(result: Boolean, zoneList: ArrayList<Zone>?, twCount: Int, allCount: Int, nextParam: Int)
        fun onOtherZonesLoaded(result: Boolean, zoneList: ArrayList<Zone>?, twCount: Int, allCount: Int, nextParam: Int)
    }

    private val listeners = CopyOnWriteArrayList<ZoneListener>()

    fun addListener(listener: ZoneListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ZoneListener) {
        listeners.remove(listener)
    }

    fun requestZones(param: Int) {
    }

    fun requestOtherZones(param: Int) {
    }

    companion object {
        private val instance = ZoneManager()

        @JvmStatic
        fun getInstance(): ZoneManager = instance
    }
}
