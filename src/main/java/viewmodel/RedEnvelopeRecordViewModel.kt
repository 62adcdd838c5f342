package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.RedEnvelopeRoomRecordModel
import vo.RedPacketViewModel

/**
 * The older live room's packet records (LiveRedPacketRecordDialog): the room's packets with their
 * total, and whether the user took each (as the room's packet model remembers it). No action of the
 * code or the backend stand-in names a room's packet records, so [loadRecords] sends nothing and the
 * dialog shows an empty list.
 */
class RedEnvelopeRecordViewModel : ViewModel() {

    private val records = MutableLiveData<RedEnvelopeRoomRecordModel.RedEnvelopeDatas>()

    fun recordData(): LiveData<RedEnvelopeRoomRecordModel.RedEnvelopeDatas> = records

    @Suppress("UNUSED_PARAMETER")
    fun loadRecords(anchor: Boolean) {
    }

    fun isPacketOpened(id: String?): Boolean = RedPacketViewModel.isOpened(id)

    fun getAuthToken(id: String?): String? = RedPacketViewModel.authToken(id)

    fun release() {
    }
}
