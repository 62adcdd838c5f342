package util

import android.content.Intent
import android.os.Bundle

/** Bundles and result intents from key/value pairs (values of any type a Bundle holds). */
object BundleUtils {

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** An intent carrying the pairs as extras. */
    @JvmStatic
    fun intentOf(vararg pairs: Pair<String, Any?>): Intent = Intent().putExtras(bundleOf(*pairs))
}
