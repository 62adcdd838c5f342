/*
 * Backs the dress-up mall screen: it loads the store's category tree, drills down to a selected
 * leaf category and turns that category's items into UI states, and it buys items, refreshes the
 * wallet balance and pages two friend lists. Results are written into shared state holders
 * (dressUpTabState, the category tabs themselves, myFriendState and searchFriendState) rather than
 * returned. Every request runs in viewModelScope. The init block loads the categories and then
 * selects the root, which starts the first item load. Friend loads keep the latest Job per mode in
 * friendLoadJobs, so a newer load can cancel an older one and completion cleanup applies only to
 * the newest.
 */
package com.km.core.function.dress_up_mall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.net.api.isApiException
import app.net.api.showError
import app.net.api.unwrapData
import com.km.core.composewidget.gift_panel.GiftRouter
import com.km.core.model.UserInfo
import friends.FriendApi
import app.report.ReminderType
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import app.media.ui.AssetType
import app.evaluation.ProfileApi
import app.resultext.isSuccess
import app.search.SearchApi
import call.result.Result2

class DressUpViewModel(
    private val service: StoreApi,
    private val relationService: FriendApi,
    private val makeFriendService: SearchApi,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Wallet lookups go through the shared ProfileApi.api rather than a constructor parameter, and
     * refreshBalance is its only user.
     */
    private val walletService = ProfileApi.api

    val dressUpTabState = DressUpMallContract.DressUpTabState()

    // 外部传入的入口类型
    val fromSource: SourceType = savedStateHandle.get<SourceType>("FROM_SOURCE_KEY") ?: SourceType.OTHER

    /**
     * Holds the latest launched Job for each FriendSearchMode name, starting as null for both
     * modes. loadFriends replaces the entry on each launch and compares against it when a job
     * completes.
     */
    private val friendLoadJobs =
        mutableMapOf<String, Job?>(
            FriendSearchMode.MY_FRIEND.name to null,
            FriendSearchMode.SEARCH_FRIEND.name to null
        )

    /**
     * Shared by reloadFriends and loadMoreFriends: it picks the state holder for the mode, asks it
     * to start, and on a started load requests one page and merges it into state.users.
     */
    private fun loadFriends(friendSearchMode: FriendSearchMode, isRefresh: Boolean) {
        // A search refresh does nothing while searchFriendState.keyword is blank.
        if (isRefresh && friendSearchMode == FriendSearchMode.SEARCH_FRIEND && searchFriendState.keyword.isBlank()) {
            return
        }

        val state = if (friendSearchMode == FriendSearchMode.MY_FRIEND) myFriendState else searchFriendState

        // When tryStart reports false, no request is made. The block passed to it cancels whatever
        // job this mode launched last.
        if (!state.tryStart(isRefresh) {
                friendLoadJobs[friendSearchMode.name]?.cancel()
            }
        ) return

        viewModelScope.launch {
            val response =
                if (friendSearchMode != FriendSearchMode.MY_FRIEND) {
                    // Search pages count from 1: refresh asks for page 1, and load-more asks for
                    // the page after the one last stored from the server, so stored page 3 asks
                    // for 4.
                    val page = if (isRefresh) 1 else state.page + 1

                    // the second parameter keeps its default value
                    makeFriendService.searchUser(page, query = state.keyword)
                } else {
                    // The friend list pages by offset, 20 per page: refresh starts at 0, otherwise
                    // page * 20, so page 2 gives skip 40.
                    val skip = if (isRefresh) 0 else state.page * 20

                    relationService.getFriendListItems(skip, 20)
                }

            if (response is Result2.Success) {
                // A success without data returns early, and the list, page and enabled flag stay
                // as they were.
                val result =
                    response.body.data
                        ?: return@launch

                // finished == 1 turns enabled off, ending further loading for this mode.
                state.setEnabled(result.pageInfo.finished != 1)

                // Refresh replaces the list; load-more appends to it.
                if (isRefresh) {
                    state.users.clear()
                }

                // A missing nick or head image becomes an empty string, so SearchFriendUser never
                // gets null text.
                state.users.addAll(result.list.map { bean ->
                    UserInfo.parseFromMap(bean.user).run {
                        SearchFriendUser(
                            uid = uid,
                            name = nick ?: "",
                            headUrl = headImg ?: "",
                        )
                    }
                })

                // The next request is derived from this server-reported page, not from a local
                // counter.
                state.page = result.pageInfo.page

                // After a success that leaves the list empty, setLoadingMore(true) is called.
                if (state.users.isEmpty()) {
                    state.setLoadingMore(true)
                }
            } else if (state.users.isEmpty()){
                state.setLoadingFirst(true)

                response.showError()
            }
        }.also {
            friendLoadJobs[friendSearchMode.name] = it

            // Flags are cleared when the latest job of this mode completes, including cancellation
            // and the early return on null data, so a stopped request never leaves them set.
            it.invokeOnCompletion { _ ->
                if (friendLoadJobs[friendSearchMode.name] === it) {
                    state.clearRefreshFlags()
                }
            }
        }
    }

    fun reloadFriends(type: FriendSearchMode) = loadFriends(type, true)

    fun loadMoreFriends(type: FriendSearchMode) = loadFriends(type, false)

    /**
     * Buys target.dressUp for target.price.days days. The sequence is forwarded to buyStoreItem
     * and also decides which success flag is set.
     */
    fun purchaseItem(sequence: Int?, target: DressUpGiveAwayTarget) {
        viewModelScope.launch {
            val response = service.buyStoreItem(
                    target.dressUp.id,
                    target.price.days,
                    sequence
                )

            val resultCode =  if (response is Result2.Success) {
                // A non-null sequence is stored as pendingId; a null one sets loading instead. The
                // assignment inside let yields Unit, so run executes only for a null sequence.
                sequence?.let {
                    dressUpTabState.pendingId = it
                } ?: run {
                    dressUpTabState.loading = true
                }

                // The balance returned by the purchase is written to tabIndex, the same field
                // refreshBalance fills; null data writes 0.
                dressUpTabState.tabIndex = response.body.data?.balance ?: 0

                // 0 is the result code reported for a successful buy.
                0
            } else {
                val failure = (response as Result2.Failure).failureReason

                // The status code comes from an ApiException cause; any other cause gives 0.
                val statusCode = failure.cause.let {
                    if (it.isApiException()) {
                        (it as ApiException).statusCode
                    } else 0
                }

                // GiftRouter receives the status code and the server message, with the
                // out-of-balance reminder code in both reminder slots.
                GiftRouter.handleGiftResult(
                    statusCode,
                    failure.message,
                    ReminderType.DRESS_UP_MALL_OUT_OF_BALANCE.code,
                    ReminderType.DRESS_UP_MALL_OUT_OF_BALANCE.code
                )

                statusCode
            }

            // Analytics runs after both branches, with 0 on success or the failure status code.
            StoreAnalytics.trackBuy(target.dressUp.itemType, target.dressUp.id, resultCode)
        }
    }

    val myFriendState = FriendSearchViewModel(FriendSearchMode.MY_FRIEND)

    val searchFriendState = FriendSearchViewModel(FriendSearchMode.SEARCH_FRIEND)

    // 加载饰品商城分类树
    init {
        // expanded stays true for the whole category request. The completion handler resets it to
        // false on success, on the early return for null data, on failure and on cancellation.
        viewModelScope.launch {
            dressUpTabState.expanded = true

            val result = service.fetchStoreCategories().unwrapData() ?: return@launch

            // 构建树结构
            val categories =
                result.category.map {
                    // Top-level categories start at depth 2 and each nested level adds one, so a
                    // grandchild of a top category has depth 4.
                    buildTabTree(it, 2)
                }

            // 构建根节点
            val root = DressUpMallContract.DressUpTab.createRoot(categories)

            // The root is selected before it is stored as currentTab, so the item load for the
            // default leaf starts first.
            selectTab(root)

            dressUpTabState.currentTab = root
        }.invokeOnCompletion {
            dressUpTabState.expanded = false
        }
    }

    /**
     * Recursively copies a category and all its children into tabs, converting the numeric id and
     * pid into strings.
     */
    private fun buildTabTree(
        bean: StoreApi.MallCategoryBean,
        depth: Int,
    ): DressUpMallContract.DressUpTab =
        DressUpMallContract.DressUpTab(
            title = bean.name,
            depth = depth,
            id = bean.id.toString(),
            parentId = bean.pid.toString(),
            childrenList = bean.children.map { buildTabTree(it, depth + 1) }
        )

    /**
     * Follows each node's tabIndex down to a leaf. It returns null when tabIndex is not a valid
     * index into childrenList, for example tabIndex 2 on a node with two children.
     */
    private fun findSelectableLeaf(node: DressUpMallContract.DressUpTab): DressUpMallContract.DressUpTab? {
        if (node.isLeaf) return node

        // 有子节点则递归下探
        val next = node.childrenList.getOrNull(node.tabIndex)

        return next?.let { findSelectableLeaf(it) }
    }

    /**
     * The parameter shadows the dressUpTabState property, which is why the property is reached
     * through this.
     */
    fun selectTab(dressUpTabState: DressUpMallContract.DressUpTab) {
        // 1. 自动下探到可选择的叶子节点
        val targetLeaf = findSelectableLeaf(dressUpTabState) ?: return

        // loadedTab points at the resolved leaf even when no new request is started below.
        this.dressUpTabState.loadedTab = targetLeaf

        // A request is launched only when the leaf's tryStart(true) allows it.
        if (targetLeaf.tryStart(true)) {
            viewModelScope.launch {
                // setLoadedOnce(true) marks the request as running. The completion handler sets it
                // back to false on every ending, including the early return on null data.
                targetLeaf.setLoadedOnce(true)

                val response = service.fetchItemsByCategory(targetLeaf.id)
                val result =
                    response.unwrapData()
                        ?: return@launch

                targetLeaf.items =
                    result.list.map {
                        val stateExtraInfo =
                            DressUpMallContract.DressUpExtraInfo(
                                sellCoin = it.prices.getOrNull(0)?.price.takeIf { _ -> it.allowBuy == 1 },
                                sellDate = Date(it.startTime * 1000L).takeIf { _ -> it.allowBuy != 1 && it.startTime * 1000L > 0 },
                                label = it.tag,
                                description = it.description,
                            )

                        // All price tiers are kept for ordinary items, while suit items use only
                        // the first tier as their fixed price.
                        val stateItemPrices = it.prices.map { price -> DressUpMallContract.DressUpPrice(price.day, price.price, price.delPrice) }

                        // isFree items become suit states listing every info entry; all other
                        // items become single states built from the first info entry.
                        if (it.isFree) {
                            val fixedPrice = it.prices.getOrNull(0)

                            val stateFixedPrice = if (fixedPrice != null) {
                                DressUpMallContract.DressUpPrice(fixedPrice.day, fixedPrice.price, fixedPrice.delPrice)
                            } else null

                            val suitUiState = it.info.map { info ->
                                val extraImageUrl  = info.itemImage

                                val effectImageUrl = info.resourceUrl

                                // The effect resource is preferred as the display asset, falling
                                // back to the item image when resourceUrl is empty.
                                val targetImageUrl = effectImageUrl.ifEmpty { extraImageUrl }

                                // The asset type is PNG_URL when there is no effect resource, ZIP
                                // for resourceType 0, and SVGA_URL for any other resourceType.
                                val targetAssetType = if (effectImageUrl.isEmpty()) {
                                    AssetType.PNG_URL
                                } else if (info.resourceType == 0) {
                                    AssetType.ZIP
                                } else {
                                    AssetType.SVGA_URL
                                }

                                DressUpMallContract.DressUpSuitItemUiState(
                                    info.itemId,
                                    extraImageUrl,
                                    info.itemName,
                                    targetImageUrl,
                                    targetAssetType,
                                    info.itemNum,
                                    info.itemDays,
                                    info.itemType,
                                    info.expand,
                                )
                            }

                            // type 0 maps to DISPLAY_PRODUCT and any other type to
                            // PAYMENT_PRODUCT. allowBuy and allowSend are true only when they
                            // equal 1.
                            return@map DressUpMallContract.DressUpSuitUiState(
                                it.id,
                                it.itemId,
                                it.name,
                                stateExtraInfo,
                                stateFixedPrice,
                                suitUiState,
                                it.allowBuy == 1,
                                it.allowSend == 1,
                                if (it.type == 0) DressUpMallContract.ProductType.DISPLAY_PRODUCT else DressUpMallContract.ProductType.PAYMENT_PRODUCT,
                                it.leftDays,
                                it.url,
                                it.itemType,
                            )
                        } else {
                            // With no info entries, both image URLs are empty, the asset type is
                            // PNG_URL, count and days are 0, and expand is null.
                            val firstInfo = it.info.getOrNull(0)

                            val firstExtraImageUrl = firstInfo?.itemImage ?: ""

                            val firstEffectImageUrl = firstInfo?.resourceUrl ?: ""

                            val firstTargetImageUrl = firstEffectImageUrl.ifEmpty { firstInfo?.itemImage ?: "" }

                            val firstTargetAssetType = if (firstEffectImageUrl.isEmpty()) {
                                AssetType.PNG_URL
                            } else if (firstInfo?.resourceType == 0) {
                                AssetType.ZIP
                            } else {
                                AssetType.SVGA_URL
                            }

                            DressUpMallContract.DressUpUiState(
                                it.id,
                                it.itemId,
                                it.url,
                                firstExtraImageUrl,
                                firstTargetImageUrl,
                                firstTargetAssetType,
                                it.name,
                                stateExtraInfo,
                                firstInfo?.itemNum ?: 0,
                                firstInfo?.itemDays ?: 0,
                                stateItemPrices,
                                it.allowBuy == 1,
                                it.allowSend == 1,
                                if (it.type == 0) DressUpMallContract.ProductType.DISPLAY_PRODUCT else DressUpMallContract.ProductType.PAYMENT_PRODUCT,
                                it.leftDays,
                                it.itemType,
                                firstInfo?.expand,)
                        }
                    }

                // The loading-more flag is set exactly when the leaf ends up with no items.
                targetLeaf.setLoadingMore(targetLeaf.items.isEmpty())
            }.invokeOnCompletion {
                targetLeaf.setLoadedOnce(false)
            }
        }
    }

    /**
     * Same as reloadFriends: it starts a first-page load for the mode.
     */
    fun refreshFriends(type: FriendSearchMode) = reloadFriends(type)

    /**
     * Reloads the wallet and writes its balance, converted with toInt, into tabIndex. A missing
     * result leaves tabIndex unchanged.
     */
    fun refreshBalance() {
        viewModelScope.launch {
            val wallet = walletService.getWalletInfo().unwrapData() ?: return@launch

            dressUpTabState.tabIndex = wallet.balance.toInt()
        }
    }

    /**
     * The entry source read into fromSource from saved state; OTHER is used when the key is
     * absent.
     */
    enum class SourceType {
        ROOM, OTHER
    }

    companion object
}
