/*
 * Hosts the album editor screen and routes its actions. Back closes the activity, add-photo starts
 * a crop through the image picker, and tapping a photo opens the detail screen with every photo
 * URL and the tapped index. Picker activity results and camera permission results are forwarded
 * back to the picker. A picked file comes back through the event bus binding set up at
 * construction and goes to the view model for upload.
 */
package com.quavovo.solrivo.function.user_page.album

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.km.core.base.BasicActivity
import com.quavovo.solrivo.activity.AlbumDetailActivity
import app.imagepick.ImagePicker
import androidx.activity.compose.setContent
import session.UserSession
import lifecycle2.EventBus
import lifecycle2.bindEventList
import java.io.File
import java.util.ArrayList
import app.photo.api.PhotoApi.PhotoBean

class EditAlbumActivity : BasicActivity() {

    private val viewModel: EditAlbumViewModel by viewModels()

    init {
        // 10506: event under which the image picker delivers the picked file
        EventBus.getInstance().bindEventList(this, intArrayOf(10506)) { event ->
            if (event.code == 10506) {
                // Null event data ends the handler without an upload.
                val file = event.data as File? ?: return@bindEventList
                // Upload status is shown and cleared by the view model, so nothing else here
                // reacts to the result.
                viewModel.uploadFile(file)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val onCloseClick = { finish() }
            val onTakePhotoClick = {
                ImagePicker.startCrop(
                    this, this, "upload_album_photo.jpg", 3, 4, 1080, 1440, false
                )
            }
            val openPhotoDetail: (PhotoBean) -> Unit = {
                val intent = Intent(this, AlbumDetailActivity::class.java).apply {
                    // Builds an ArrayList because the extra needs a serializable list; the order
                    // matches the state list.
                    val photoList = viewModel.state.photoList
                    val urlList = ArrayList(photoList.map { it.url })
                    putExtra("photo_list", urlList)
                    putExtra("uid", UserSession.getUid())
                    // indexOf compares items, so a photo no longer in the list gives -1 as the
                    // position.
                    putExtra("photo_position", viewModel.state.photoList.indexOf(it))
                }
                startActivity(intent)
            }

            AlbumScreen.AlbumRoute(
                onClickBack = onCloseClick,
                onClickAddPhotos = onTakePhotoClick,
                onClickPhoto = openPhotoDetail
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The event code passed here matches the one bound in init, so a cropped file can reach
        // uploadFile.
        ImagePicker.handleActivityResult(
            this, requestCode, resultCode, data, 10506, ""
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the grant results are forwarded; the request code is not checked here.
        ImagePicker.onCameraPermissionResult(grantResults, this)
    }
}
