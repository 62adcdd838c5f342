/*
 * Handles the share sheet for a family, where only onEncore does anything. It opens
 * ShareFamilyToFriendsDialog for the held ShareFamilyItem, then reports the share to FamilyService
 * from a coroutine tied to the activity. If shareItem is null, nothing happens.
 */
package app.family.share

import androidx.lifecycle.lifecycleScope
import app.resultext.isSuccess
import app.sharefriends.ShareItem
import app.util.AppLogger
import com.km.core.base.BasicActivity
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.share.ShareFamilyToFriendsDialog
import com.km.core.model.ShareFamilyItem
import kotlinx.coroutines.launch

class FamilyShareHandler(
    private val activity: BasicActivity,
    val shareItem: ShareFamilyItem?
) : ShareItem.ShareAction {
    /**
     * Every other channel callback is an empty override, so choosing that channel does nothing
     * here.
     */
    override fun onWhatsapp() = Unit
    override fun onInstagram() = Unit
    override fun onFacebook() = Unit
    override fun onMessenger() = Unit
    override fun onTwitter() = Unit
    override fun onShare6() = Unit
    override fun onShare7() = Unit
    override fun onShare3() = Unit
    override fun onCopyLink() = Unit
    override fun onShare2() = Unit
    override fun onLine() = Unit
    override fun onShare12() = Unit
    override fun onEncore() {
        shareItem?.also {
            val dlg = ShareFamilyToFriendsDialog()
            dlg.show(activity.supportFragmentManager, it)
            // The report is launched right after show() and does not wait for anything the dialog
            // does; the share type is passed as the fixed value 8.
            uploadShare(8)
        }
    }

    private fun uploadShare(shareType: Int) {
        // lifecycleScope cancels the report if the activity is destroyed first. A null shareItem
        // or fid skips the request, and a failed result is dropped without any log.
        activity.lifecycleScope.launch {
            shareItem?.fid?.also {

                val ret = FamilyService.instance.shareFamily(it.toInt(), shareType)
                if (ret.isSuccess) {
                    AppLogger.logNotice("上报成功")
                }
            }
        }
    }
}
