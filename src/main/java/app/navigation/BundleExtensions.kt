package app.navigation

import app.router.Navigator

object BundleExtensions {

    fun Navigator.putUid(uid: Int) {
        putInt("uid", uid)
    }

    fun Navigator.putDialogWeb() {
        putBoolean("extra_dialog_web", true)
    }

    fun Navigator.putDialogWebRatio(ratio: Float) {
        // Also sets the dialog-web flag, so putDialogWeb is not needed as well.
        putBoolean("extra_dialog_web",true)
        putFloat("extra_hw_ratio", ratio)
    }

}
