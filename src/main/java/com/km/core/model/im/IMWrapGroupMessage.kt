/*
 * Serializable group message whose fields Gson sets directly, so any absent key keeps its initial
 * value.
 */
package com.km.core.model.im

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class IMWrapGroupMessage: Serializable {

    @SerializedName("body")
    var body: String? = null
    @SerializedName("oppositeId")
    var oppositeId: String? = null
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("timestamp")
    var timestamp: Long = 0
    @SerializedName("type")
    var type: Int = 0
    /**
     * Unlike the nullable body and oppositeId, groupId is never null and starts as an empty
     * string.
     */
    @SerializedName("groupId")
    var groupId:String = ""
}
