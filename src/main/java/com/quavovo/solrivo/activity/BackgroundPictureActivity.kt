/*
 * Shows one photo in AlbumDetailFragment and, when the uid passed in matches the logged-in session
 * uid, offers camera or gallery options to replace it with a 945x555 crop. The cropped file comes
 * back as EventBus event 108 and is handed to viewModel.uploadPortrait. The view model's loading
 * flow drives a saving dialog, and its result flow delivers the new path, which is stored in photo
 * and shown in a fresh fragment. Activity results and permission results are forwarded to
 * ImagePicker so its camera, gallery and crop steps can complete.
 */
package com.quavovo.solrivo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.BackgroundPictureBinding
import app.imagepick.ImagePicker
import app.media.ui.LocalColorHolder
import app.media.ui.TopBar
import app.util.LocalizedStrings
import com.km.core.base.BasicActivity
import com.km.core.model.Photo
import com.km.solrivo.R
import com.quavovo.solrivo.fragment.AlbumDetailFragment
import session.UserSession
import com.km.core.view.LoadingDialogUtils
import toast.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import lifecycle2.bindEventList
import androidx.compose.ui.graphics.Color
import java.io.File

class BackgroundPictureActivity : BasicActivity() {
    private val viewModel: PortraitUploadViewModel by viewModels()
    /**
     * Stays 0 when the "uid" extra is absent, and is compared with the session uid to decide
     * whether the edit options appear.
     */
    private var uid: Int = 0
    private lateinit var photo: Photo
    private lateinit var binding: BackgroundPictureBinding
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackgroundPictureBinding.inflate(layoutInflater)
        binding.topView.setContent {
            CompositionLocalProvider(
                LocalColorHolder.provides(
                    Color.White
                )
            ) {
                TopBar.WithNavigation(onClickBack = { this.finish() })
            }
        }
        setContentView(binding.root)

        // 从Intent获取照片对象
        photo = intent.getSerializableExtra("photo") as Photo? ?: run {
            // 照片对象为空，直接返回
            finish()
            return
        }
        uid = intent.getIntExtra("uid", 0)

        // 初始化视图
        setupViews()

        // 添加事件监听器
        EventBus.getInstance().bindEventList(
            this, intArrayOf(
                108,
            )
        ) { onImageResult(it) }

        // Each flow is collected in its own child coroutine because collect suspends, so a single
        // sequential collect would block the other flow.
        lifecycleScope.launch {
            launch { viewModel.loadingFlow.collect { onSavingStateChanged(it) } }
            launch { viewModel.result.collect { onPathChanged(it) } }
        }
    }

    /**设置视图 */
    private fun setupViews() {
        // For example, a missing "uid" extra gives 0, which hides the options unless the session
        // uid is also 0.
        binding.optionsLayout.visibility = if (uid == UserSession.getUid()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The initial fragment gets the "来源" extra (0 when absent), while the replacement built in
        // onPathChanged does not pass it.
        supportFragmentManager.beginTransaction().replace(
            R.id.frameLayout,
            AlbumDetailFragment.newInstance(photo.path, intent.getIntExtra("来源", 0))
        ).commit()
        // 拍照按钮点击监听
        binding.tvTakePhotos.setOnClickListener { v -> onCropClick(v) }

        // 从相册选择按钮点击监听
        binding.tvSelectPhotos.setOnClickListener { v -> onPickClick(v) }
    }

    // 拍照并裁剪
    private fun onCropClick(v: View?) {
        // The crop size must be set before opening the picker, and both entry points write to the
        // same "crop_cover.jpg" name.
        ImagePicker.setCutWidth(945)
        ImagePicker.setCutHeight(555)
        ImagePicker.openCamera(this, "crop_cover.jpg")
    }

    // 从相册选择图片裁剪
    private fun onPickClick(v: View?) {
        ImagePicker.setCutWidth(945)
        ImagePicker.setCutHeight(555)
        ImagePicker.pickImage(this, "crop_cover.jpg")
    }

    private fun onImageResult(event: EventBus.BusEvent) {
        when (event.what) {
            // 图片结果事件，携带图片文件
            108 -> {
                // Null or non-File data returns without uploading anything.
                val file = event.data as File? ?: return
                viewModel.uploadPortrait(file)
            }
        }
    }

    /**保存中状态变化时回调 */
    private fun onSavingStateChanged(isSaving: Boolean) {
        if (isSaving) {
            LoadingDialogUtils.show(
                this,
                LocalizedStrings.getInstance().getString(R.string.saving),
                false
            )
        } else {
            LoadingDialogUtils.dismiss()
        }
    }

    /**路径变化时回调 */
    private fun onPathChanged(path: String) {
        // 检查Fragment是否已保存状态
        if (supportFragmentManager.isStateSaved) {
            // 如果已保存状态，不执行Fragment事务
            return
        }
        // When the early return above is taken, this path is dropped and photo keeps its old path.
        photo.path = path
        supportFragmentManager.beginTransaction().replace(
            R.id.frameLayout,
            AlbumDetailFragment.newInstance(photo.path)
        ).commit()

        // 显示成功提示
        ToastUtil.show(
            this,
            LocalizedStrings.getInstance().getString(R.string.modify_success)
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding lets ImagePicker continue the camera, gallery or crop step it started with
        // this activity.
        ImagePicker.onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    // 权限申请回调
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to ImagePicker after super so that it can continue the camera flow
        // once the permission is decided.
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }
}
