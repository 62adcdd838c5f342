package hp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.quavovo.solrivo.model.FriendsRec

/**
 * The recommended friends of the friend recommendations page. Neither the code nor the backend
 * names an action for the recommendations, so [loadFriendsRec] loads nothing and the page keeps its
 * empty state.
 */
class FriendsRecViewModel : ViewModel() {
    private val friendsRec = MutableLiveData<ApiResult<List<FriendsRec>>>()

    fun getFriendsRec(): LiveData<ApiResult<List<FriendsRec>>> = friendsRec

    fun loadFriendsRec() {
    }
}
