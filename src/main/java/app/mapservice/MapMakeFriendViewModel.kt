/*
 * Loads the purchasable map products into a Compose-observable ProductState and handles buying
 * one. Both operations run in viewModelScope, set loading to true, and clear it in
 * invokeOnCompletion, so the flag resets after success, early return, failure or cancellation. A
 * successful purchase writes the returned balance into the stored current user, logs the result
 * against the entry source and hands the end time to the caller. An API failure logs a no-money
 * event and routes the status to GiftRouter with a reminder code chosen by source.
 */
package app.mapservice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.net.api.isApiException
import app.net.api.unwrapData
import app.report.ReminderType
import app.resultext.isSuccess
import app.util.UserManager
import call.result.Result2
import com.km.core.composewidget.gift_panel.GiftRouter
import com.km.core.function.map.makefriend.MapApi
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.function.map.makefriend.MapTracker.MapSubAction
import com.km.core.function.map.makefriend.MapTracker.MapSubSource
import com.km.core.model.UserInfo
import kotlinx.coroutines.launch

class MapMakeFriendViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The screen must be opened with a MapSubSource under source_key; without one, creating the
     * ViewModel throws.
     */
    val source =
        savedStateHandle.get<MapSubSource>("source_key")
            ?: throw IllegalStateException("没有传来源！")

    private val repository = MapApi.getService()
    val uiState = ProductState()

    init {
        // 初始化时，自动加载数据
        loadProducts()
    }

    private fun loadProducts() {
        // If unwrapData yields null, the previous product list is left as it was.
        viewModelScope.launch {
            uiState.loading = true

            // 1. 调用 Repository 请求数据，获取 Result
            val result = repository.getProducts().unwrapData()
            // 2. 取出数据，没有数据时直接返回
            val productData = result ?: return@launch

            // 清空之前的数据（如果需要）
            uiState.products.clear()

            // 更新 State
            uiState.products.addAll(productData.list.map {
                // An empty tag is stored as null, so the UI can treat it as absent.
                ProductUiBean(
                    id = it.id,
                    name = it.name,
                    price = it.price,
                    tag = it.tag.takeIf { at -> at.isNotEmpty() }
                )
            })
        }.invokeOnCompletion {
            // 结束时（无论成功或失败）重置加载状态
            onLoadError(it)
        }
    }


    fun buyProduct(
        id: String,
        onBuySuccess: (timeLong: Long) -> Unit
    ) {
        viewModelScope.launch {
            uiState.loading = true
            val result = repository.buyProduct(id)
            // A success with null data returns without calling onBuySuccess; loading is still
            // cleared on completion.
            if (result.isSuccess()) {
                val data = (result as Result2.Success).body.data ?: return@launch
                // 直接更新钱包余额
                val user = UserManager.getInstance().getCurrentUser().apply {
                    wallet = UserInfo.Wallet(data.balance)
                }
                UserManager.getInstance().saveUser(user)

                MapTracker.logClickMapSub(source, MapSubAction.OPEN_SUCCESS)
                onBuySuccess(data.mapEndTime)
            } else {
                // Failures whose cause is not an ApiException are neither logged nor shown.
                val failure = (result as Result2.Failure).failureReason.cause
                if(failure.isApiException()){
                    MapTracker.logClickMapSub(source, MapSubAction.OPEN_FAILURE_NO_MONEY)
                    val apiEx = failure as ApiException
                    // The when is exhaustive over MapSubSource; for example, CHANGE_LOC gives
                    // MAP_MAKE_FRIEND_CHANGE_LOC. Its code is passed twice to handleGiftResult.
                    val reminderType =
                            when(source){
                                MapSubSource.MAP_BUY -> ReminderType.MAP_MAKE_FRIEND_OPEN_BAR
                                MapSubSource.CHANGE_LOC -> ReminderType.MAP_MAKE_FRIEND_CHANGE_LOC
                                MapSubSource.HIDDEN_AVATAR -> ReminderType.MAP_MAKE_FRIEND_HIDE_AVATAR
                                MapSubSource.PASS_BY_USER -> ReminderType.MAP_MAKE_FRIEND_PASS_BY
                                MapSubSource.AROUND_FRIEND -> ReminderType.MAP_MAKE_FRIEND_AROUND_FRIEND
                                MapSubSource.FIND_PEOPLE_ON_MAP -> ReminderType.MAP_MAKE_FRIEND_FIND_PEOPLE_ON_MAP
                                MapSubSource.BLUR_USER -> ReminderType.MAP_MAKE_FRIEND_BLUR_USER
                            }.code
                    GiftRouter.handleGiftResult(apiEx.statusCode, apiEx.statusError, reminderType, reminderType)
                }
            }
        }.invokeOnCompletion {
            // 结束时（无论成功或失败）重置加载状态
            onBuyError(it)
        }
    }


    /**
     * The error is unused; only the loading flag is reset.
     */
    private fun onLoadError(error: Throwable?) {
        uiState.loading = false
    }

    private fun onBuyError(error: Throwable?) {
        uiState.loading = false
    }

    companion object
}
