package app.evaluation

import app.net.api.ApiResponse
import bz.GET
import call.result.Result2
import kf.SerializedName

interface HomeMomentApi {

    @GET("/index.php?action=Moment.checkHomeMomentPopup")
    suspend fun checkHomeMomentPopup(): Result2<ApiResponse<CheckHomeMomentPopupResultBean>>

    /**
     * Both fields default to 0 when the bean is built without arguments.
     */
    data class CheckHomeMomentPopupResultBean(
        @SerializedName(value = "popupType")
        val popupType: Int = 0,
        @SerializedName(value = "topicId")
        val topicId: Int = 0,
    )
}
