/*
 * Binds a location message. The address is read from a JSON string in the location element's desc,
 * and a static map image built from the message's latitude and longitude is loaded into the image
 * view. The menu is shortItems without copy, translation and quote. bindMapUrl stores its URL and
 * then rebinds through bindTime.
 */
package chat.holder

import android.view.View
import app.base.getColor
import app.databinding2.LocationMsgBaseBinding
import app.image2.ImageLoader
import app.places.PlaceSearcher
import app.util.BackgroundBuilder
import app.util.DisplayUtils
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.MainScope
import org.json.JSONObject

class LocationBubbleHolder(val binding: LocationMsgBaseBinding): UserMessageHolder(binding) {
    private val scope = MainScope()

    private var mapUrl : String? = null

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        val data = data.getOrNull(position)
        data?.let { messagek ->
            try {
                val desc =  messagek.mMessage.locationElem.desc
                desc?.apply {
                    // A malformed desc throws here and is caught below, which leaves the title
                    // unchanged; a missing "address" key gives an empty string from optString.
                    val locationJson = JSONObject(this)
                    binding.tvLocationTitle.text = locationJson.optString("address")
                }
            }catch (e: java.lang.Exception){

            }
            // The map loads outside the try, so it is shown even when the address could not be
            // parsed.
            val url = PlaceSearcher.buildStaticMapUrl(messagek.latitude,messagek.longitude)
            ImageLoader.getInstance().displayUrl(binding.ivLocation,url)
        }
        BackgroundBuilder(binding.clPrivateChatTextBubble).setBackgroundColor(getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
    }

    override val menuItems: MutableList<MsgPopupBean> get() {
        // A copy is made so that removals do not touch shortItems.
        return ArrayList(shortItems).apply {
            remove(copyItem)
            remove(translationItem)
            remove(quoteItem)
        }
    }

    override val popupView: View get() {
        return binding.clContent
    }

    fun bindMapUrl(position: Int, data: List<IMWrapTimMessage>, mapUrl: String?) {
        this.mapUrl = mapUrl
        bindTime(position, data)
    }

}
