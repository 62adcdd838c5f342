package app.media.loader

import app.follow.FollowHelper
import app.media.request.Composer

class ObjectToStringLoader : ModelLoader<FollowHelper, String> {

    /**
     * Never declines: any FollowHelper maps to its toString() text.
     */
    override fun load(value: FollowHelper, options: Composer): String {
        return value.toString()
    }

}
