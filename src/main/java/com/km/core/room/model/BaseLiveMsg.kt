/*
 * Generic Gson envelope holding an integer Desc and a typed Data payload.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

class BaseLiveMsg<T> {
    @SerializedName("Desc")
    var desc = 0
    /**
     * Outside code can read data but cannot assign it.
     */
    @SerializedName("Data")
    var data: T? = null
        private set
}
