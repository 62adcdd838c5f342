package result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The results the older live room's pager screen receives for its pages: a picked result (request
 * 28), a refresh (29) and a dismiss (30).
 */
class ActivityResultViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<ActivityResultData>()
    val refreshFlag = MutableLiveData<Boolean>()
    val dismissFlag = MutableLiveData<Boolean>()
}
