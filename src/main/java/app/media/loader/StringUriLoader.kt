package app.media.loader

import android.net.Uri
import app.media.request.Composer

class StringUriLoader : ModelLoader<String, Uri> {

    /**
     * Uri.parse does not validate, so no string is declined.
     */
    override fun load(s: String, options: Composer): Uri {
        return Uri.parse(s)
    }

}
