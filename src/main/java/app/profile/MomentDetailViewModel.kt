/*
 * Holds the observable state for a moment detail screen and has no logic of its own. Each scalar
 * is a private MutableState exposed through a delegated public var, so reads during composition
 * subscribe to changes and writes trigger recomposition. Each list is a snapshot state list with a
 * private setter: callers mutate its contents in place but cannot replace the instance.
 */
package app.profile

import privacy.PrivacyRepository
import app.evaluation.ProfileApi
import app.userhead.UserHeadState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

class MomentDetailViewModel {

    /**
     * A single photo album entry, holding the image url, a lock flag and the id of the moment it
     * belongs to.
     */
    data class PhotoAlbumItem(
        val url: String,
        val lock: Boolean,
        val momentId: String
    )

    private val headState = mutableStateOf<UserHeadState?>(null)
    var headState2 by headState
    private val title = mutableStateOf<String?>(null)
    var title2 by title
    private val loading = mutableStateOf(false)
    var isLoading by loading
    private val badgeCount = mutableStateOf<Int?>(null)
    var badgeCount2 by badgeCount
    /**
     * Int counters use mutableIntStateOf, which stores the value without boxing it.
     */
    private val page = mutableIntStateOf(0)
    var page2 by page
    private val keyword = mutableStateOf<String?>(null)
    var keyword2 by keyword
    private val offset = mutableIntStateOf(0)
    var offset2 by offset
    private val lastId = mutableStateOf<Long?>(null)
    var lastId2 by lastId
    private val scrollPos = mutableIntStateOf(0)
    var scrollPos2 by scrollPos
    /**
     * Because the setter is private, code that holds a reference to this list keeps seeing the
     * same observed instance; add, remove or clear replace it.
     */
    var details = mutableStateListOf<DetailDataWrapper>()
        private set
    var pendingDetails = mutableStateListOf<DetailDataWrapper>()
        private set
    private val nextCursor = mutableStateOf<String?>(null)
    var nextCursor2 by nextCursor
    var favorites = mutableStateListOf<DetailDataWrapper>()
        private set
    var recommendations = mutableStateListOf<DetailDataWrapper>()
        private set
    var photos = mutableStateListOf<PhotoAlbumItem>()
        private set
    /**
     * A missing key is distinct from false, so callers must not read an absent option as a stored
     * choice.
     */
    val selections = mutableStateMapOf<PrivacyRepository.PrivacyOption, Boolean>()
    private val editMode = mutableStateOf(false)
    var isEditMode by editMode
    var tabs = mutableStateListOf<ProfileApi.RelationNetBean>()
        private set
    private val tabIndex = mutableIntStateOf(0)
    var tabIndex2 by tabIndex
    private val commentCount = mutableIntStateOf(0)
    var commentCount2 by commentCount
    private val likeCount = mutableIntStateOf(0)
    var likeCount2 by likeCount
    private val singerLv = mutableIntStateOf(0)
    var singerLevel by singerLv
    /**
     * Visibility starts true, while every other Boolean flag in this class starts false.
     */
    private val visible = mutableStateOf(true)
    var isVisible by visible

    /**
     * Element type shared by details, pendingDetails, favorites and recommendations.
     */
    data class DetailDataWrapper(val content: String)
}
