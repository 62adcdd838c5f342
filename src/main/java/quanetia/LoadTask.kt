/*
 * Fetches the gift car list and, when the call succeeds, preloads its resources in the background.
 */
package quanetia

import androidx.fragment.app.FragmentManager
import app.evaluation.ApiFactory
import app.gift.model2.GiftCategory
import app.gift.resource.GiftResourcePreloader
import app.net.api.ApiResponse
import app.resultext.isSuccess
import app.util.RefreshThrottle
import call.result.Result2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoadTask(private val fragmentManager: FragmentManager) : Runnable {

    private val scope = MainScope()

    override fun run() {
        // Runs on RefreshThrottle's scope, so cancelling that scope stops the request; a failed
        // result or a missing data or list does nothing.
        RefreshThrottle.scope.launch {
            val result = ApiFactory.getGiftPanelApi().getAllCar()
            if (result.isSuccess) {
                val apiResponse = (result as Result2.Success<ApiResponse<GiftCategory>>).body
                val giftCategory = apiResponse.data
                giftCategory?.list?.let { GiftResourcePreloader.preload(it) }
            }
        }
    }
}
