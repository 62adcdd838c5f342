package app.profile

import a2.d3_2
import a2.i3_2
import privacy.PrivacyRepository
import relation.RelationNet
import app.userhead.UserHeadState

/**
 * Scalar fields start as null, false or 0; isVisible alone starts true.
 */
class MomentDetailViewModel {

    /**
     * lock is kept per photo, and momentId links each photo to its moment.
     */
    data class PhotoAlbumItem(
        val url: String,
        val lock: Boolean,
        val momentId: String
    )

    private val headState = i3_2.k<UserHeadState?>(null)
    var headState2 by headState
    private val title = i3_2.k<String?>(null)
    var title2 by title
    private val loading = i3_2.k(false)
    var isLoading by loading
    private val badgeCount = i3_2.k<Int?>(null)
    var badgeCount2 by badgeCount
    /**
     * page counts from 0, unlike pageNumber2 in InviteViewModel, which starts at 1.
     */
    private val page = d3_2.a(0)
    var page2 by page
    private val keyword = i3_2.k<String?>(null)
    var keyword2 by keyword
    private val offset = d3_2.a(0)
    var offset2 by offset
    /**
     * Starts null, so null here means no id has been set yet.
     */
    private val lastId = i3_2.k<Long?>(null)
    var lastId2 by lastId
    private val scrollPos = d3_2.a(0)
    var scrollPos2 by scrollPos
    /**
     * The list setters are private, so only this class can replace these lists.
     */
    var details = i3_2.f<DetailDataWrapper>()
        private set
    var pendingDetails = i3_2.f<DetailDataWrapper>()
        private set
    private val nextCursor = i3_2.k<String?>(null)
    var nextCursor2 by nextCursor
    var favorites = i3_2.f<DetailDataWrapper>()
        private set
    var recommendations = i3_2.f<DetailDataWrapper>()
        private set
    var photos = i3_2.f<PhotoAlbumItem>()
        private set
    /**
     * Maps each privacy option to whether it is chosen.
     */
    val selections = i3_2.h<PrivacyRepository.PrivacyOption, Boolean>()
    private val editMode = i3_2.k(false)
    var isEditMode by editMode
    var tabs = i3_2.f<RelationNet.RelationNetBean>()
        private set
    private val tabIndex = d3_2.a(0)
    var tabIndex2 by tabIndex
    private val commentCount = d3_2.a(0)
    var commentCount2 by commentCount
    private val likeCount = d3_2.a(0)
    var likeCount2 by likeCount
    private val visible = i3_2.k(true)
    var isVisible by visible

    data class DetailDataWrapper(val content: String)
}
