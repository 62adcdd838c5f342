package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.GlobalConfig
import app.evaluation.ProfileApi
import app.resultext.isSuccess
import app.util.UserManager
import call.result.Result2
import com.google.gson.JsonObject
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem
import com.quavovo.solrivo.model.GiftCategoryMenuSortItem
import com.quavovo.solrivo.model.PackGiftItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle2.EventBus
import network.HttpApi
import network.HttpRequester
import org.json.JSONObject
import xo.LiveGiftManager

/**
 * The older live room's gift panel: its gift tabs (1 the gifts of Gift.getGiftList, 3 the backpack
 * of Gift.getPackageGift; the activity, treasure and week-star tabs and the server's categories are
 * served by no action, so they stay empty) and the purse shown under it (the wallet's balance and
 * the user's coins).
 */
class LiveTreasureViewModel : ViewModel(), EventBus.EventListener {

    private val countData = MutableLiveData<Pair<Int, Int>>()
    private val tabs = HashMap<Int, MutableLiveData<List<FriendsSongMenuGiftItem>>>()
    private val giftListData = MutableLiveData<List<FriendsSongMenuGiftItem>>()
    private val categoryListData = MutableLiveData<MutableList<GiftCategoryMenuSortItem>>()
    private val categoryCountData = MutableLiveData<MutableList<GiftCategoryMenuSortItem>>()

    init {
        EventBus.getInstance().register(this, LiveGiftManager.EVENT_PACK_GIFT_LIST)
    }

    private fun tab(type: Int) = tabs.getOrPut(type) { MutableLiveData() }

    fun countData(): LiveData<Pair<Int, Int>> = countData
    fun firstTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(1)
    fun secondTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(2)
    fun thirdTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(3)
    fun fifthTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(5)
    fun sixthTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(6)
    fun seventhTabGifts(): LiveData<List<FriendsSongMenuGiftItem>> = tab(7)
    fun giftListData(): LiveData<List<FriendsSongMenuGiftItem>> = giftListData
    fun categoryListData(): LiveData<MutableList<GiftCategoryMenuSortItem>> = categoryListData
    fun categoryCountData(): LiveData<MutableList<GiftCategoryMenuSortItem>> = categoryCountData

    fun clearGifts() {
        tabs.values.forEach { it.value = ArrayList() }
        giftListData.value = ArrayList()
    }

    /** Loads the gifts, the backpack and the purse ([mode]: how the panel sends; the lists are the same). */
    fun loadGifts(mode: Int) {
        viewModelScope.launch {
            val params = hashMapOf<String, Any>("action" to "Gift.getGiftList", "from" to 0)
            val answer = withContext(Dispatchers.IO) {
                HttpRequester.request(GlobalConfig.serverIndexUrl, HttpApi.HttpMethod.GET, params, JsonObject::class.java)
            }
            val gifts = ArrayList<FriendsSongMenuGiftItem>()
            answer.data?.getAsJsonArray("common")?.forEach {
                gifts.add(FriendsSongMenuGiftItem.parseFriendsSongMenuGiftItemFromJson(JSONObject(it.toString())))
            }
            tab(1).value = gifts
            giftListData.value = gifts
        }
        LiveGiftManager.getInstance().requestPackGiftList(0)
        viewModelScope.launch {
            val wallet = ProfileApi.api.getWalletInfo()
            val balance = if (wallet.isSuccess()) (wallet as Result2.Success).body.data?.balance?.toInt() ?: 0 else 0
            countData.value = Pair(balance, UserManager.getInstance().currentUser?.coin ?: 0)
        }
    }

    override fun onEvent(event: EventBus.BusEvent) {
        @Suppress("UNCHECKED_CAST")
        if (event.success) tab(3).value = event.data as List<PackGiftItem>
    }

    override fun onCleared() {
        EventBus.getInstance().unregister(this)
    }
}
