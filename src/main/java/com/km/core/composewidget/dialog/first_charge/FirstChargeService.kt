/*
 * Retrofit endpoint that posts a task key as a form field to claim a charge gift bag, suspending
 * until a Result2 arrives.
 */
package com.km.core.composewidget.dialog.first_charge

import app.net.api.ApiResponse
import call.result.Result2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FirstChargeService {


    @FormUrlEncoded
    @POST("/index.php?action=Charge.receiveChargeGiftBag")
    suspend fun receiveGiftBag(@Field("taskKey") taskKey: String): Result2<ApiResponse<Any?>>
}
