/*
 * Hands out Retrofit service proxies for a set of API interfaces, each built from the shared
 * ApiConfig.retrofit client. Every getter calls create again on each call rather than keeping an
 * instance, unlike the lazily held api in GroupApi and TranslateApi.
 */
package app.evaluation

import app.network2.ApiConfig
import app.search.SearchApi
import com.km.core.composewidget.dialog.first_charge.FirstChargeService
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.function.dress_up_mall.StoreApi
import friends.FriendApi
import privacy.PrivacyService
import redpacket2.RedPacketApi

object ApiFactory {
    fun getHomeMomentApi(): HomeMomentApi = ApiConfig.retrofit.create(
        HomeMomentApi::class.java)

    fun getChatBubbleApi(): ChatBubbleApi = ApiConfig.retrofit.create(
        ChatBubbleApi::class.java)

    fun getDressUpMallApi(): StoreApi = ApiConfig.retrofit.create(StoreApi::class.java)

    fun getFirstChargeApi(): FirstChargeService = ApiConfig.retrofit.create(
        FirstChargeService::class.java)

    fun getGiftPanelApi(): GiftApi = ApiConfig.retrofit.create(GiftApi::class.java)

    /**
     * Go by the return types here: getEffectApi yields SearchApi, getTagApi PrivacyService,
     * getZoneApi RedPacketApi, getNoticeApi FriendApi, getTaskApi RoomService and getShopApi
     * UserEvaluationApi.
     */
    fun getEffectApi(): SearchApi = ApiConfig.retrofit.create(SearchApi::class.java)

    fun getTagApi(): PrivacyService = ApiConfig.retrofit.create(PrivacyService::class.java)

    fun getZoneApi(): RedPacketApi = ApiConfig.retrofit.create(RedPacketApi::class.java)

    fun getNoticeApi(): FriendApi = ApiConfig.retrofit.create(FriendApi::class.java)

    fun getTaskApi(): RoomService = ApiConfig.retrofit.create(RoomService::class.java)

    fun getShopApi(): UserEvaluationApi = ApiConfig.retrofit.create(UserEvaluationApi::class.java)

}
