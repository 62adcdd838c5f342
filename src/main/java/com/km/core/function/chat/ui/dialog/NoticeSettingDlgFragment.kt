/*
 * Shows a bottom-sheet dialog, drawn with Compose, for editing a room notice's text and one
 * picture, with all state kept in NoticeSettingViewModel. On Android 13+ the picture comes from
 * the system photo picker, whose launcher is registered in onCreate. On older versions it comes
 * from the PhotoPicker library, whose result returns through onActivityResult under request code
 * 33. Both routes call handlePickedUri, which copies the Uri to a File, compresses it on the IO
 * dispatcher and passes it to viewModel.addImage. The dialog dismisses itself when the view model
 * emits a RetryEvent.
 */
package com.km.core.function.chat.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.context.AppContextHolder
import com.km.core.R
import com.km.core.function.chat.viewmodel.NoticeSettingViewModel
import com.km.core.group.photopicker.entity.Item
import compress.ImageCompressor
import dagger.hilt.android.AndroidEntryPoint
import app.imagepick.StoragePermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.ui.ProvideFixedDensity
import navigation.ResUtils
import app.navigation.toast
import picker.MimeTypes
import picker.PhotoPicker
import app.ui.applyBottomSheetStyle
import app.util.FileUtils
import app.util.StorageUtils
import app.util.TextFormatUtils
import java.io.File

/**
 * 发布群公告
 */
@AndroidEntryPoint
class NoticeSettingDlgFragment : Hilt_NoticeSettingDlgFragment() {

    companion object {
        fun newInstance(
            roomId: Int,
            bulletin: String,
            bulletinPic: String,
        ): NoticeSettingDlgFragment {
            val f = NoticeSettingDlgFragment()
            // The values go into the arguments bundle rather than into fields, so the system
            // restores them when it recreates the fragment.
            f.arguments = bundleOf(
                "extra_talk_room_room_id" to roomId,
                "extra_bulletin" to bulletin,
                "extra_bulletin_pic" to bulletinPic,
            )
            return f
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so the picker callbacks, the event
     * collector and the Compose content all share one instance.
     */
    private val viewModel: NoticeSettingViewModel by viewModels()

    // ---------------------------------------------------------
    // 图片选择
    // ---------------------------------------------------------

    //系统 Photo Picker 启动器
    private var imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /** 在 IO 线程中压缩图片，输出到原图所在目录 */
    private suspend fun compressPhoto(imgFile: File): File {
        return withContext(Dispatchers.IO) {
            // split always returns at least one element, so the fallback never applies: "a.b.png"
            // gives "png", and a name with no dot, such as "photo", gives the whole name.
            val ext = imgFile.name.split(".").lastOrNull() ?: "jpg"
            // The current millisecond count becomes the file name, so repeated compressions into
            // the same directory get different names unless two run in the same millisecond.
            val name = "${System.currentTimeMillis()}.$ext"
            val target = File(name)
            // The image is limited to 1080×1080 and 1000 KB and written next to the source file
            // under the new name; the compressed File is returned.
            ImageCompressor.Builder()
                .maxWidth(1080f)
                .maxHeight(1080f)
                .maxSizeKb(1000)
                .fileName(target.name)
                .outputDir(imgFile.parent)
                .build()
                .compress(AppContextHolder.get(), imgFile)
        }
    }

    /** 将选中的 Uri 转换为本地 File 并压缩 */
    private fun handlePickedUri(uri: Uri?) {
        // The system picker passes null when the user backs out without choosing.
        if (uri == null) return
        val imgFile = FileUtils.fromUri(uri, context?.contentResolver)
        // This runs in lifecycleScope, so a compression still in progress is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch { viewModel.addImage(compressPhoto(imgFile!!)) }
    }

    /** 选择图片：优先使用系统 Photo Picker，否则使用 PhotoPicker 库 */
    private fun openPhotoPicker() {
        if (StoragePermissions.isAndroid13Plus) {
            //使用系统 Photo Picker
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            // The launcher is assigned only on Android 13+, and ?. makes this call do nothing
            // while it is still null.
            imagePickerLauncher?.launch(request)
        } else {
            //检查存储权限
            if (!StoragePermissions.ensureStoragePermission(requireActivity())) return
            //使用 PhotoPicker 库
            PhotoPicker.from(this)
                .choose(MimeTypes.ofImage())
                .capture(true)
                .maxImageSize(20L * 1024 * 1024)
                .maxSelectablePerMediaType(1, 0)
                .placeholder(resources.getDrawable(R.drawable.album_photo_holder))
                .onMaxSelected { count -> showMaxPicturesHint(count) }
                .authority(context?.packageName + ".file.provider")
                .forResult(33)
        }
    }

    /**
     * The hint is filled with the fixed limit 1, which matches maxSelectablePerMediaType(1, 0) in
     * openPhotoPicker.
     */
    private fun showMaxPicturesHint(count: Int) {
        //超过最大选中图片数量
        val hint = TextFormatUtils.format2(
            ResUtils.getString(R.string.circle_max_pictures),
            1,
        )
        toast(hint)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 33 is the request code passed to forResult in openPhotoPicker; only the first item is
        // used because at most one image can be selected.
        if (requestCode == 33 && data != null) {
            //photoPicker 返回逻辑
            val photos: List<Item> = PhotoPicker.obtainResult(data)!!
            handlePickedUri(photos.first().uri)
        }
    }

    override fun onStart() {
        super.onStart()
        // The bottom-sheet style is applied in onStart, when the dialog already exists.
        applyBottomSheetStyle()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // collectLatest cancels any previous handler when a new event arrives; only RetryEvent
            // is acted on, and it closes the dialog.
            launch {
                //监听关闭事件
                viewModel.events
                    .filterIsInstance<NoticeSettingViewModel.RetryEvent>()
                    .collectLatest {
                        dismiss()
                    }
            }

            launch {
                //注册 Photo Picker 回调
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Registration happens only on Android 13+, so on older devices
                    // imagePickerLauncher stays null and openPhotoPicker takes the library path.
                    if (StoragePermissions.isAndroid13Plus) {
                        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
                            handlePickedUri(it)
                        }
                    }
                }
            }

            launch {
                repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                    imagePickerLauncher?.unregister()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    // back clears the text, selection removes an image, input updates the text and
                    // submit opens the picker. commit drops entries starting with "http" and wraps
                    // the rest as Files: a list holding one such entry and "/cache/b.jpg" submits
                    // only File("/cache/b.jpg").
                    RoomNoticeDialog2.eventHost(
                        content = viewModel.state.notice,
                        caption = viewModel.state.pictures,
                        close = viewModel.state.loading,
                        back = { viewModel.clearNotice() },
                        selection = { viewModel.removeImage(it) },
                        input = { viewModel.setNotice(it) },
                        submit = { openPhotoPicker() },
                        commit = { notice, photos ->
                            viewModel.submit(notice, photos.filter { !it.startsWith("http") }
                                .map { File(it) })
                        },
                    )
                }
            }
        }
    }
}
