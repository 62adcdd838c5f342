/*
 * Shows a location message in a white 8dp rounded private-chat bubble. The title is the address
 * read from JSON stored in the location element's desc, and the image is a static map for the
 * message's latitude and longitude. bindWithTag stores its tag before running the same binding.
 */
package chat.holder

import android.view.View
import session.UserSession
import com.km.tim.R
import com.km.tim.model.IMWrapTimMessage
import app.databinding2.ChatMsgBaseBinding
import app.image2.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject
import app.places.PlaceSearcher
import app.util.BackgroundBuilder
import app.util.DisplayUtils

class LocationMessageViewHolder(val binding: ChatMsgBaseBinding) : PrivateChatMessageHolder(binding) {

    private val scope: CoroutineScope = MainScope()
    private var extraTag: String? = null

    override fun bindTime(position: Int, data: List<IMWrapTimMessage>) {
        super.bindTime(position, data)
        // A position outside data skips the address and map, but the bubble background is still
        // set.
        data.getOrNull(position)?.let {
            try {
                // Bad or missing JSON is ignored and leaves the previous title text. optString
                // returns an empty string when the address key is absent.
                val json = JSONObject(it.mMessage.locationElem.desc)
                binding.tvLocationTitle.text = json.optString("address")
            } catch (ignored: Exception) {
            }

            val url = PlaceSearcher.buildStaticMapUrl(it.latitude, it.longitude)
            ImageLoader.getInstance().displayUrl(binding.ivLocation, url)
        }

        BackgroundBuilder(binding.clPrivateChatTextBubble)
            .setBackgroundColor(UserSession.getColor(R.color.pure_white), DisplayUtils.dpToPx(8f))
    }

    override val menuItems: MutableList<MsgPopupBean>
        get() {
            return ArrayList<MsgPopupBean>(allItems).apply {
                remove(copyItem)
                remove(bubbleItem)
                remove(quoteItem)
                remove(translationItem)
            }
        }

    override val popupView: View?
        get() = binding.clContent

    fun bindWithTag(position: Int, data: List<IMWrapTimMessage>, extraTag: String?) {
        // The tag is stored before bindTime runs.
        this.extraTag = extraTag
        bindTime(position, data)
    }
}
