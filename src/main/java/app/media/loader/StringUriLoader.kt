/*
 * Parses any string into a Uri with Uri.parse and never returns null.
 */
package app.media.loader

import android.net.Uri
import coil.request.Options

class StringUriLoader : ModelLoader<String, Uri> {

    override fun load(s: String, options: Options): Uri {
        return Uri.parse(s)
    }

}
