package xo;

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2;
import com.km.core.composewidget.gift_panel.GiftRoomKind;
import com.km.core.model.UserInfo;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;
import com.quavovo.solrivo.model.PackGiftItem;
import com.quavovo.solrivo.model.SendHongbao;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContextHolder;
import app.util.LocalizedStrings;
import com.km.core.view.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.GlobalConfig;
import app.http2.HttpRequests;
import app.util.UserManager;
import lifecycle2.EventBus;
import util.ResponseUtils;

/**
 * Requests of the legacy gift screens. The backpack gift list arrives as event 6202 with the
 * requested pack type as extra and the list of {@link PackGiftItem} as data. The gift catalogue
 * (Gift.getGiftList, the list the current gift panel reads) is kept by id for the lookups of the red
 * packets; gifts go out through the current gift panel's send call, and the wallet check reads the
 * signed-in user's coins and balance.
 */
public final class LiveGiftManager implements HttpRequests.ResponseCallback {

    public static final int EVENT_PACK_GIFT_LIST = 6202;
    private static final int REQ_PACK_GIFT_LIST = 1;
    private static final int REQ_GIFT_LIST = 2;
    private static final int REQ_LUCKY_BOX = 3;

    /** The counts a gift goes out in (the first is the default); the count popup offers them and a custom number. */
    public static final int[] NUMBER_OPTIONS = {1, 10, 66, 99, 188};
    public static final int[] POPUP_COUNTS = NUMBER_OPTIONS;

    /** Which of the user's purses a gift or red packet of that price leaves short. */
    public enum EnoughState {
        COIN_NOT_ENOUGH, BALANCE_NOT_ENOUGH, BOTH_ENOUGH
    }

    private final HashMap<Integer, FriendsSongMenuGiftItem> gifts = new HashMap<>();
    private boolean giftsLoading;

    private static final LiveGiftManager instance = new LiveGiftManager();

    private LiveGiftManager() {
    }

    public static LiveGiftManager getInstance() {
        return instance;
    }

    /** Asks for the backpack gifts of the given type; the answer is posted as event 6202. */
    public void requestPackGiftList(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "Gift.getPackageGift");
        params.put("type", type);
        HttpRequests.request(GlobalConfig.serverIndexUrl, "Gift.getPackageGift", HttpRequests.HttpMethod.POST,
                params, this, REQ_PACK_GIFT_LIST, type);
    }

    /** Asks for the gift catalogue of the room (Gift.getGiftList); its gifts are kept by id. */
    public void requestGiftList(int roomId) {
        giftsLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "Gift.getGiftList");
        params.put("rid", roomId);
        params.put("from", 0);
        HttpRequests.request(GlobalConfig.serverIndexUrl, "Gift.getGiftList", HttpRequests.HttpMethod.GET,
                params, this, REQ_GIFT_LIST, roomId);
    }

    /**
     * The catalogue's gift of that id, or null while it is unknown (a first lookup asks for the
     * catalogue). {@code anchor} tells the anchor's side from the viewer's; both read one catalogue.
     */
    public FriendsSongMenuGiftItem getGiftItem(int giftId, boolean anchor) {
        synchronized (gifts) {
            if (gifts.isEmpty() && !giftsLoading) requestGiftList(0);
            return gifts.get(giftId);
        }
    }

    /** Sends {@code count} of the gift to the user in the room through the current gift panel's call. */
    public void sendGift(int roomId, int count, int giftId, int toUid, Bundle discount, int bid) {
        GiftPanelViewModel2.getInstance().sendGiftToTarget(giftId, roomId, GiftRoomKind.LiveRoom,
                Collections.singletonList(toUid), count, false, 0);
    }

    /** Sends a lucky box of the type to the user in the room (the room's blind-box send, one box). */
    public void sendLuckyBox(int roomId, int luckyBoxType, int toUid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "RoomApi.sendBlindBoxGift");
        params.put("source", 1);
        params.put("rid", roomId);
        params.put("uids", String.valueOf(toUid));
        params.put("blindBoxId", luckyBoxType);
        params.put("qty", 1);
        HttpRequests.request(GlobalConfig.serverIndexUrl, "RoomApi.sendBlindBoxGift", HttpRequests.HttpMethod.POST,
                params, this, REQ_LUCKY_BOX, luckyBoxType);
    }

    /** Tells the user the error of that code (its error_&lt;code&gt; text). */
    public void showPayError(int code) {
        Context context = AppContextHolder.getContext();
        int id = context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
        ToastUtils.show(context, id != 0 ? LocalizedStrings.getInstance().getString(id) : String.valueOf(code));
    }

    /** Coin gifts are paid from the coins, the others from the balance; the discount price counts where set. */
    public EnoughState enoughMoney(FriendsSongMenuGiftItem gift, int count) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        int price = gift.mDiscount != 0 && gift.mDiscountPrice != 0 ? gift.mDiscountPrice : gift.mPrice;
        long total = (long) price * count;
        if (gift.isCoin()) {
            return user == null || user.getCoin() < total ? EnoughState.COIN_NOT_ENOUGH : EnoughState.BOTH_ENOUGH;
        }
        return user == null || user.getWallet().getBalance() < total ? EnoughState.BALANCE_NOT_ENOUGH : EnoughState.BOTH_ENOUGH;
    }

    /** A red packet is paid like a gift: currency 0 from the coins, any other from the balance. */
    public EnoughState checkWalletState(SendHongbao hongbao) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        if (hongbao.getCurrency() == 0) {
            return user == null || user.getCoin() < hongbao.getCost() ? EnoughState.COIN_NOT_ENOUGH : EnoughState.BOTH_ENOUGH;
        }
        return user == null || user.getWallet().getBalance() < hongbao.getCost() ? EnoughState.BALANCE_NOT_ENOUGH : EnoughState.BOTH_ENOUGH;
    }

    /**
     * The red packets' settings by name (e.g. "openCost", the price of opening one): served by no
     * action of the code or the backend, so none is set and the envelopes open free.
     */
    public Map<String, Integer> getConfig() {
        return Collections.emptyMap();
    }

    /**
     * The red packets on sale (the anchor's or the viewers'): their list is served by no action of the
     * code or the backend, so it stays empty and the red-packet sheets show none.
     */
    public List<SendHongbao> getHongbaoList(boolean anchor) {
        return Collections.emptyList();
    }

    /** Asks for the red packets on sale in the room: named by no action, so nothing is asked. */
    public void loadHongbaoList(int roomId) {
    }

    @Override
    public void onResult(int resultCode, String message, int reqId, Object requestObj) {
        if (reqId == REQ_GIFT_LIST) {
            onGiftList(resultCode, message);
            return;
        }
        if (reqId == REQ_LUCKY_BOX) {
            onLuckyBox(resultCode, message);
            return;
        }
        if (reqId != REQ_PACK_GIFT_LIST) return;
        EventBus.BusEvent event = new EventBus.BusEvent(EVENT_PACK_GIFT_LIST);
        event.extra = requestObj;
        ArrayList<PackGiftItem> items = new ArrayList<>();
        try {
            JSONObject json = resultCode == 200 ? new JSONObject(message) : null;
            if (ResponseUtils.isSuccess(json)) {
                JSONArray list = ResponseUtils.getArray(json);
                for (int i = 0; list != null && i < list.length(); i++) {
                    items.add(PackGiftItem.parseFromJson(list.getJSONObject(i)));
                }
                event.success = true;
            }
        } catch (Exception e) {
            event.success = false;
        }
        event.data = items;
        EventBus.getInstance().post(event);
    }

    private void onLuckyBox(int resultCode, String message) {
        String error;
        try {
            JSONObject json = new JSONObject(message);
            if (resultCode == 200 && ResponseUtils.isSuccess(json)) return;
            error = ResponseUtils.getError(json);
        } catch (Exception e) {
            error = message;
        }
        ToastUtils.show(AppContextHolder.getContext(), error);
    }

    private void onGiftList(int resultCode, String message) {
        synchronized (gifts) {
            giftsLoading = false;
            try {
                JSONObject data = resultCode == 200 ? ResponseUtils.getData(new JSONObject(message)) : null;
                for (String key : new String[]{"common", "extra"}) {
                    JSONArray list = data == null ? null : data.optJSONArray(key);
                    for (int i = 0; list != null && i < list.length(); i++) {
                        FriendsSongMenuGiftItem item = FriendsSongMenuGiftItem.parseFriendsSongMenuGiftItemFromJson(list.getJSONObject(i));
                        gifts.put(item.mId, item);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
