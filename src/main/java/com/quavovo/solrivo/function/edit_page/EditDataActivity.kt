/*
 * Hosts the profile editing screen and ties a ProfileEditViewModel to Compose content, the image
 * picker and an event bus. During construction it registers an event listener that uploads a
 * cropped file and a lifecycle observer that reloads the profile on each resume. onCreate reads
 * the current user's region to choose spacing values for the composition. It can then start
 * cropping or open the nickname dialog, depending on two boolean intent extras. Permission and
 * activity results are passed on to ImagePicker.
 */
package com.quavovo.solrivo.function.edit_page

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.imagepick.ImagePicker
import app.locale.LanguageManager
import app.login.dialogs.ProfileEditScreen
import app.media.ui.ProvideFixedDensity
import app.navigation.openPage
import app.profile.edit.ProfileEditViewModel
import app.ui.largeSpacing as LocalLargeSpacing
import app.ui.smallSpacing as LocalSmallSpacing
import app.util.UserManager
import com.km.core.base.BasicActivity
import com.km.core.model.UserInfo
import com.km.core.model.getRegRegion
import com.km.solrivo.R
import java.io.File
import lifecycle2.EventBus
import lifecycle2.bindEventList

class EditDataActivity : BasicActivity() {

    companion object

    /**
     * The viewModels delegate scopes one instance to this activity and keeps it across
     * configuration changes.
     */
    private val viewModel by viewModels<ProfileEditViewModel>()

    /**
     * This is lazy because the intent cannot be read while the activity is being constructed. It
     * defaults to false when the extra is absent.
     */
    private val avatarFlag: Boolean by lazy {
        intent.getBooleanExtra("\u8bbe\u7f6e\u5934\u50cf\u884c\u4e3a", false)
    }

    private val secondFlag: Boolean by lazy {
        intent.getBooleanExtra("\u8a2d\u7f6e\u66b1\u7a31\u884c\u70ba", false)
    }

    /**
     * The event binding and lifecycle observer are set up in the constructor, so they exist before
     * onCreate runs.
     */
    init {
        EventBus.getInstance().bindEventList(
            this,
            intArrayOf(
                // 事件 108 携带裁剪后的头像文件
                108,
            ),
        ) { event ->
            if (event.id == 108) {
                // If the event has null data, the handler returns without uploading anything.
                val cropped = event.data as File? ?: return@bindEventList
                viewModel.uploadAvatar(cropped)
            }
        }
        // onResume fires on every return to the screen, including after the picker or crop
        // activity closes, so the profile is reloaded each time.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.loadProfile()
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results are passed to the picker so it can carry on with the camera flow.
        ImagePicker.onCameraPermissionResult(
            grantResults, this,
        )
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The avatar title string is passed as the tag for the picker's result handling.
        ImagePicker.handleActivityResultWithTag(
            this,
            requestCode,
            resultCode,
            data,
            getString(R.string.set_up_avatar),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user: UserInfo = UserManager.getInstance().currentUser
        val region = user.getRegRegion()
        val langConfig = LanguageManager
        val subtitleOffset = langConfig.getSubtitleOffset(region)
        val titleOffset = langConfig.getTitleOffset(region)
        setContent {
            // The title offset is provided as the small spacing and the subtitle offset as the
            // large spacing.
            CompositionLocalProvider(
                LocalSmallSpacing provides titleOffset,
                LocalLargeSpacing provides subtitleOffset,
            ) {
                ProvideFixedDensity {
                    // 入口带参要求设置头像：直接启动裁剪
                    if (avatarFlag) {
                        // LaunchedEffect(Unit) runs once when it enters the composition, not on
                        // each recomposition.
                        LaunchedEffect(Unit) {
                            ImagePicker.startCropPortrait(
                                this@EditDataActivity, "crop_portrait.jpg",
                                480, 640, true,
                            )
                        }
                    }
                    // 入口带参要求设置昵称
                    if (secondFlag) {
                        LaunchedEffect(Unit) {
                            // The dialog flag is set only after the first composition.
                            viewModel.state.showNicknameDialog = true
                        }
                    }

                    // The album, head and back callbacks map to page navigation, the same crop
                    // call used above, and finishing the activity.
                    ProfileEditScreen.profileContent(
                        viewModel = viewModel,
                        onClickAlbum = { this@EditDataActivity.openPage("/edit_album") },
                        onClickHead = {
                            ImagePicker.startCropPortrait(
                                this@EditDataActivity, "crop_portrait.jpg",
                                480, 640, true,
                            )
                        },
                        onBack = { this@EditDataActivity.finish() },
                    )
                }
            }
        }
    }

}
