package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavovo.solrivo.live.bean.CherishBean;
import com.quavovo.solrivo.live.bean.CherishFansInfo;
import com.quavovo.solrivo.live.bean.CherishGiftBagBean;
import com.quavovo.solrivo.live.bean.CherishGiftDetailBean;
import com.quavovo.solrivo.live.bean.CherishListBean;
import com.quavovo.solrivo.live.bean.CherishTaskBean;
import com.quavovo.solrivo.live.bean.TreasureGroupInfo;

import java.util.HashMap;
import java.util.List;

import app.http2.ApiResult;

/**
 * The anchor's guard ("cherish", treasure group) and its members' side, shared through the room's
 * view-model store by the guard dialog, its pages and the settings screens: the group, a fan's
 * membership, the joined list, the gift bags, and the results of saving, joining, paying and
 * switching auto-pay. No request, service or action of the code or the backend stand-in names the
 * treasure-group data, so the loads send nothing and the data stays empty: the screens keep their
 * empty state.
 */
public class CherishSettingViewModel extends ViewModel {

    /** One auto-pay switch's result: {@link #value} is the success, {@link #message} a server text. */
    public static final class AutoPayResult {
        public final Boolean value;
        public final Message message;

        public AutoPayResult(Boolean value, Message message) {
            this.value = value;
            this.message = message;
        }
    }

    public static final class Message {
        public final String text;

        public Message(String text) {
            this.text = text;
        }
    }

    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private final MutableLiveData<TreasureGroupInfo> treasureGroup = new MutableLiveData<>();
    private final MutableLiveData<CherishFansInfo> fansInfo = new MutableLiveData<>();
    private final MutableLiveData<HashMap<Integer, ApiResult>> resultMap = new MutableLiveData<>();
    private final MutableLiveData<List<CherishBean>> joinedList = new MutableLiveData<>();
    private final MutableLiveData<HashMap<Integer, AutoPayResult>> autoPayResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<Boolean>> payResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<Boolean>> joinResult = new MutableLiveData<>();
    private final MutableLiveData<List<CherishListBean>> cherishList = new MutableLiveData<>();
    private final MutableLiveData<List<CherishGiftBagBean>> giftList = new MutableLiveData<>();
    private final MutableLiveData<List<CherishGiftDetailBean>> gifts = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<Boolean>> buyResult = new MutableLiveData<>();
    private final MutableLiveData<List<CherishTaskBean>> ownerTasks = new MutableLiveData<>();
    private final MutableLiveData<List<CherishTaskBean>> viewerTasks = new MutableLiveData<>();

    public LiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    public LiveData<TreasureGroupInfo> getTreasureGroup() {
        return treasureGroup;
    }

    public LiveData<CherishFansInfo> getFansInfo() {
        return fansInfo;
    }

    /** The settings' save results, keyed by the switch's position. */
    public LiveData<HashMap<Integer, ApiResult>> getResultMap() {
        return resultMap;
    }

    public LiveData<List<CherishBean>> joinedList() {
        return joinedList;
    }

    /** The auto-pay results of the joined list, keyed by the row's position. */
    public LiveData<HashMap<Integer, AutoPayResult>> autoPayResult() {
        return autoPayResult;
    }

    public LiveData<ApiResult<Boolean>> getPayResult() {
        return payResult;
    }

    public LiveData<ApiResult<Boolean>> getJoinResult() {
        return joinResult;
    }

    public void loadTreasureGroup(int gid) {
    }

    public void saveTreasureGroup(int roomId, String name, String slogan) {
    }

    public void loadFansInfo(int gid) {
    }

    public void updateAutoPay(int position, Integer gid, int autoPay) {
    }

    public void loadCherishList(int pageNum, int pageSize) {
    }

    /** The members of the guard of room {@code roomId}, a page at a time. */
    public LiveData<List<CherishListBean>> getCherishList() {
        return cherishList;
    }

    public void loadCherishList(int roomId, int page, int pageSize) {
    }

    /** The gift bags on sale in room {@code roomId}. */
    public LiveData<List<CherishGiftBagBean>> getGiftList() {
        return giftList;
    }

    public void loadGiftList(int roomId) {
    }

    /** The gifts in bag {@code bagId}, and the result of buying it. */
    public LiveData<List<CherishGiftDetailBean>> getGifts() {
        return gifts;
    }

    public void loadGifts(int bagId) {
    }

    public LiveData<ApiResult<Boolean>> getBuyResult() {
        return buyResult;
    }

    public void buyGift(int bagId) {
    }

    /** The guard's tasks: the anchor's own, and a viewer's in room {@code roomId}. */
    public LiveData<List<CherishTaskBean>> getOwnerTasks() {
        return ownerTasks;
    }

    public void fetchOwnerTasks() {
    }

    public LiveData<List<CherishTaskBean>> getViewerTasks() {
        return viewerTasks;
    }

    public void fetchViewerTasks(int roomId) {
    }

    /** Joins group {@code gid}; {@code agreed} is 1 when the member agreement is checked, else 0. */
    public void joinCherish(int gid, int agreed) {
    }
}
