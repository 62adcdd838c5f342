package com.km.core.function.family.create

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.design.ThemedContent
import app.imagepick.ImagePicker
import app.media.ui.ProvideFixedDensity
import com.km.core.base.BasicActivity
import java.io.File
import lifecycle2.EventBus
import lifecycle2.bindEventList

/** /family/create, opened from the join page with its Family.checkApplyFamily answer ("CHECK_FAMILY_CREATE_RESULT_KEY"). */
class FamilyCreateActivity : BasicActivity() {

    private val viewModel: FamilyCreateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cropped cover comes back from ImagePicker as event 108.
        EventBus.getInstance().bindEventList(this, intArrayOf(108)) { event ->
            viewModel.state.cover = event.data as? File ?: return@bindEventList
        }

        setContent {
            ProvideFixedDensity {
                ThemedContent {
                    FamilyCreateScreen.Screen(
                        state = viewModel.state,
                        check = viewModel.check,
                        onBack = { finish() },
                        onClickCover = { pickCover() },
                        onCreate = viewModel::create,
                        onCreated = { finish() },
                    )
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
