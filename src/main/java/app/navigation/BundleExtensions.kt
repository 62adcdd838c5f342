/*
 * Navigator extensions that put extras under fixed keys: a uid, the web dialog flag, and that flag
 * together with a float ratio.
 */
package app.navigation

import com.therouter.router.Navigator

object BundleExtensions {

    fun Navigator.putUid(uid: Int) {
        withInt("uid", uid)
    }

    fun Navigator.putDialogWeb() {
        withBoolean("extra_dialog_web", true)
    }

    fun Navigator.putDialogWebRatio(ratio: Float) {
        withBoolean("extra_dialog_web",true)
        withFloat("extra_hw_ratio", ratio)
    }

}
