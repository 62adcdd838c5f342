package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.quavovo.solrivo.circle.model.GiftRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The gift records of a moment and their total. No action of the code or the backend serves the
 * records (the answer form is circle.model.GiftRecordList), so the list stays empty and the total unset.
 */
class GiftRecordViewModel : ViewModel() {

    private val totalCount = MutableLiveData<Int>()

    fun getTotalCount(): LiveData<Int> = totalCount

    fun getGiftRecords(mid: Int): Flow<PagingData<GiftRecord>> = flowOf(PagingData.empty())
}
