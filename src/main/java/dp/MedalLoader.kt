package dp

import call.result.Result2
import com.quavovo.solrivo.model.Medal
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import medal.data.MedalApi
import org.json.JSONObject
import session.UserSession

/**
 * Loads one medal of the signed-in user for the medal detail: Medal.getUserMedals (every category)
 * and its item of that id, read into a [Medal] that is owned (the list holds only owned medals).
 * The callback gets null when the request fails or the user holds no such medal.
 */
object MedalLoader {
    private val scope = MainScope()

    fun interface Callback {
        fun onResult(data: Any?)
    }

    @JvmStatic
    fun load(medalId: Int, callback: Callback) {
        scope.launch {
            val result = MedalApi.api.getUserMedals(0, UserSession.getUid())
            val item = (result as? Result2.Success)?.body?.data?.firstOrNull { it.id == medalId }
            callback.onResult(item?.let {
                Medal.parseToMedals(
                    JSONObject().put("id", it.id).put("name", it.name).put("desc", it.desc).put("hasOwn", true)
                        .put("adorn", it.adorn == 1).put("remain_time", it.remainTime).put("addtime", it.addTime)
                )
            })
        }
    }
}
