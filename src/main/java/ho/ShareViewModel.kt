package ho

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The screen recording's share: uploads the video and gets the link to share it (shareUrlLive;
 * for the room's public chat, the uploaded video's own URL, uploadedVideoUrl), with its cover and
 * share token. No action of the code or the backend names the recording's upload or share link,
 * so a share answers with no link (the dialog shows its share-failed toast).
 */
class ShareViewModel : ViewModel() {

    val uploadedVideoUrl = MutableLiveData<String?>()
    val coverImageUrl = MutableLiveData<String?>()
    val shareTokenLive = MutableLiveData<String?>()
    val shareUrlLive = MutableLiveData<String?>()

    fun createShare(path: String, width: Int, height: Int, forLink: Boolean) {
        if (forLink) shareUrlLive.value = null else uploadedVideoUrl.value = null
    }
}
