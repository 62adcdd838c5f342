package car

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.evaluation.ApiFactory
import app.gift.model2.GiftCategory
import app.gift.resource.GiftResourceManager
import app.net.api.ApiResponse
import app.resultext.isSuccess
import app.util.RefreshThrottle
import call.result.Result2
import com.km.core.view.HsingVapView
import com.km.core.view.WrapSVGAImageView
import com.quavovo.solrivo.model.LRoomUserInfo
import gift.GiftAnimQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Entry cars: when a user who rides a car comes into the room, plays that car's effect (svga or
 * mp4) on the view it is given, or, for the enter bay, in views it adds to the attached container.
 * Cars play one after the other. The car's effect is found by the user's car_id in the catalogue of
 * all cars (Car.getAllCar, fetched by init), and read from the resource folder where the start-up
 * preload (GiftResourcePreloader) puts it; an effect not there yet is downloaded and skipped this
 * time.
 */
class CarAnimController {

    /** The room kind the controller plays in. */
    enum class AnimPosition {
        L_ROOM
    }

    private val queue = GiftAnimQueue()
    private var position: AnimPosition? = null
    private var container: FrameLayout? = null
    private var svgaView: WrapSVGAImageView? = null
    private var vapView: HsingVapView? = null
    private var loadJob: Job? = null

    /** Fetches the car catalogue once per process (id -> effect URL). */
    fun init() {
        if (cars.isNotEmpty() || loadJob?.isActive == true) return
        loadJob = RefreshThrottle.scope.launch {
            val result = ApiFactory.getGiftPanelApi().getAllCar()
            if (result.isSuccess) {
                val category = (result as Result2.Success<ApiResponse<GiftCategory>>).body.data
                val map = HashMap<Int, String>()
                category?.list?.forEach { car ->
                    val url = car.resourceUrl
                    if (!url.isNullOrEmpty()) map[car.id] = url
                }
                cars = map
            }
        }
    }

    fun setPosition(position: AnimPosition) {
        this.position = position
    }

    /** The container of the enter bay; the car views are added to it on first use. */
    fun attachContainer(container: FrameLayout) {
        if (this.container === container) return
        svgaView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        vapView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        svgaView = null
        vapView = null
        this.container = container
    }

    /** The view the next cars play on (an SVGA view or a VAP view). */
    fun setAnimView(view: View) {
        queue.setAnimView(view)
        queue.setMp4View(view)
    }

    /** Queues the user's car on the view set last. */
    fun play(userInfo: LRoomUserInfo) {
        val task = taskOf(userInfo) ?: return
        queue.enqueue(task)
    }

    /** Queues the user's car in the attached container (nothing without a container). */
    fun updateUserInfo(userInfo: LRoomUserInfo) {
        val box = container ?: return
        val task = taskOf(userInfo) ?: return
        if (svgaView == null) {
            svgaView = WrapSVGAImageView(box.context).also { box.addView(it, matchParent()) }
        }
        if (vapView == null) {
            vapView = HsingVapView(box.context).also { box.addView(it, matchParent()) }
        }
        queue.setAnimView(svgaView)
        queue.setMp4View(vapView)
        queue.enqueue(task)
    }

    /** Stops playing and drops the waiting cars; the controller is not used again. */
    fun release() {
        loadJob?.cancel()
        queue.release()
        container = null
        svgaView = null
        vapView = null
    }

    private fun matchParent() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
    )

    private fun taskOf(userInfo: LRoomUserInfo): GiftAnimQueue.GiftTask? {
        val url = cars[userInfo.propers.getCar_id()] ?: return null
        // The same key GiftResourcePreloader downloads the car under.
        val key = url.replace("/", "").replace(".", "").replace(":", "")
        val item = GiftResourceManager.getInstance().prepareResource(key, url) ?: return null
        return GiftAnimQueue.GiftTask().apply {
            this.url = url
            path = item.path
            type = item.type
            fileName = item.path?.substringAfterLast('/')
            fromUid = userInfo.uid
        }
    }

    companion object {
        @Volatile
        private var cars: Map<Int, String> = emptyMap()
    }
}
