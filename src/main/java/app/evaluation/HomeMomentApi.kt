/*
 * Declares one Retrofit GET that asks whether a home moment popup should show, returning popupType
 * and topicId, both 0 when absent from the JSON.
 */
package app.evaluation

import app.net.api.ApiResponse
import retrofit2.http.GET
import call.result.Result2
import com.google.gson.annotations.SerializedName

interface HomeMomentApi {

    @GET("/index.php?action=Moment.checkHomeMomentPopup")
    suspend fun checkHomeMomentPopup(): Result2<ApiResponse<CheckHomeMomentPopupResultBean>>

    data class CheckHomeMomentPopupResultBean(
        @SerializedName(value = "popupType")
        val popupType: Int = 0,
        @SerializedName(value = "topicId")
        val topicId: Int = 0,
    )
}
