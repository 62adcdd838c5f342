/*
 * Turns a FollowHelper into its toString() text and never returns null.
 */
package app.media.loader

import app.follow.FollowHelper
import coil.request.Options

class ObjectToStringLoader : ModelLoader<FollowHelper, String> {

    override fun load(value: FollowHelper, options: Options): String {
        return value.toString()
    }

}
