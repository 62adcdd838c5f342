package com.km.core.function.family.management

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import app.design.ThemedContent
import app.exitdialog.FamilyPanel
import app.imagepick.ImagePicker
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.navigation.openUserPageWithSceneDefaults
import com.km.core.base.BasicActivity
import datastore.userDrivenFlow
import java.io.File
import lifecycle2.EventBus
import lifecycle2.bindEventList

/**
 * /family/management, opened from the family home page's edit action with the family id ("fid_key")
 * and the home page's name, cover, description and application count ("KEY_BASE_FAMILY_DATA").
 */
class FamilyManagementActivity : BasicActivity() {

    private val viewModel: FamilyManagementViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cropped cover comes back from ImagePicker as event 108.
        EventBus.getInstance().bindEventList(this, intArrayOf(108)) { event ->
            val file = event.data as? File ?: return@bindEventList
            viewModel.uploadAvatar(file)
        }

        setContent {
            // The viewer's own row has no "more" menu, so the screen needs the user id.
            val userId = userDrivenFlow.collectAsState().value ?: 0
            CompositionLocalProvider(LocalCount provides userId) {
                ProvideFixedDensity {
                    ThemedContent {
                        FamilyManagementScreen.FamilyDetailScreen(
                            state = viewModel.familyState,
                            onBack = { finish() },
                            onClickCover = { pickCover() },
                            onApplyingConfirm = { user, pass -> viewModel.updateAdminStatus(user.uid, pass) },
                            onRefreshMembers = viewModel::refreshMembers,
                            onMemberEndReach = viewModel::loadMoreMembers,
                            onSearch = viewModel::searchMembers,
                            onApplyingRetry = viewModel::refreshFamilies,
                            onApplyingEndReach = viewModel::loadMore,
                            onKick = { viewModel.removeMember(it.user.position) },
                            onUnsetDeputy = { viewModel.changeMemberRole(it.user.position, FamilyPanel.Role.RegularMember) },
                            onSetDeputy = { viewModel.changeMemberRole(it.user.position, FamilyPanel.Role.DeputyPatriarch) },
                            onDescChanged = viewModel::updateDescription,
                            onClickUser = { openUserPageWithSceneDefaults(this@FamilyManagementActivity, it) },
                        )
                    }
                }
            }
        }
    }

    private fun pickCover() {
        ImagePicker.setCutWidth(480)
        ImagePicker.setCutHeight(480)
        ImagePicker.pickImage(this, "crop_cover.jpg")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera, gallery and crop results; the cropped file is posted as event 108.
        ImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }
}
