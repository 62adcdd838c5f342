/*
 * Declares the Retrofit API for fetching a mini-game jump config and destroying a game token,
 * together with the WebPlayInfo model it returns. Gson fills WebPlayInfo from the response, and it
 * can be passed between components as a Parcelable. The service is built from the shared Retrofit
 * instance on first use.
 */
package com.km.core.function.hot_game

import android.os.Parcel
import android.os.Parcelable
import app.net.api.ApiResponse
import com.google.gson.annotations.SerializedName
import app.network2.ApiConfig
import call.result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface HotGameService {
    data class WebPlayInfo(
        @SerializedName("token")
        val token: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("lang")
        val lang: String?,
        @SerializedName("mode")
        val mode: String?,
        @SerializedName("ratio")
        val ratio: Float,
        @SerializedName("from_id")
        val from_id: Int,
        @SerializedName("game_id")
        var game_id: String?,
    ) : Parcelable {
        /**
         * Because it is not a constructor property, it is neither parceled nor part of equals,
         * hashCode or copy, and an unparceled copy starts at 0.
         */
        var startTime: Long = 0L

        /**
         * Reads fields in exactly the order writeToParcel writes them. The non-null asserts on
         * token, uid and url match those values being non-null when written.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readString(),
        )

        /**
         * Any change to the field order here must also be made in the Parcel constructor, or
         * fields will be read into the wrong properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
            dest.writeInt(type)
            dest.writeString(uid)
            dest.writeString(url)
            dest.writeString(lang)
            dest.writeString(mode)
            dest.writeFloat(ratio)
            dest.writeInt(from_id)
            dest.writeString(game_id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WebPlayInfo> {
            override fun createFromParcel(parcel: Parcel): WebPlayInfo {
                return WebPlayInfo(parcel)
            }

            override fun newArray(size: Int): Array<WebPlayInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The path already carries the action query, so the Query parameters are appended after it.
     */
    @GET("/index.php?action=MiniGame.getJumpConfig")
    suspend fun getJumpConfig(
        @Query("game_id") gameId: String,
        @Query("game_type") gameType: String,
        @Query("mode") mode: String
    ): Result2<ApiResponse<WebPlayInfo>>

    @GET("/index.php?action=MiniGame.tokenDestroy")
    suspend fun destroyToken(
        @Query("game_uid") gameUid: String,
        @Query("game_token") gameToken: String
    ): Result2<ApiResponse<Any>>

    companion object {
        // Created once, on first access, from ApiConfig.retrofit.
        val service by lazy { createService() }

        private fun createService(): HotGameService {
            return ApiConfig.retrofit.create(HotGameService::class.java)
        }
    }
}
