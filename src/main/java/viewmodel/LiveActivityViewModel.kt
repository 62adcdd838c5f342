package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.live.bean.LiveActivityBean

/**
 * The older live room's activities and games. No action of the code or the backend serves them
 * (Banner.getActivityList is the activity banners' list, of another form), so the list stays unset
 * and the sheet shows no grid.
 */
class LiveActivityViewModel : ViewModel() {

    private val activities = MutableLiveData<List<LiveActivityBean>>()

    fun getActivities(): LiveData<List<LiveActivityBean>> = activities
}
