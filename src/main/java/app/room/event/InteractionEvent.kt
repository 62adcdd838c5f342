/*
 * Room event whose fields Gson maps from the JSON keys uid, resource and interactionTool;
 * interactionTool stays private.
 */
package app.room.event

import com.google.gson.annotations.SerializedName

class InteractionEvent(
    @field:SerializedName("uid") val uid: Int,
    @field:SerializedName("resource") val resource: String,
    @field:SerializedName("interactionTool") private val interactionTool: Int
) : RoomEvent
