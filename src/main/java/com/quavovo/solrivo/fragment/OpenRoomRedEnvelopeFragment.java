/*
 * Shows a room red envelope (gift packet) as a dialog, lets the viewer open it through the server,
 * and lists who has received from it. onCreateView inflates the binding and routes its clicks to
 * onClick, and then onActivityCreated calls bindEnvelope. bindEnvelope reads the arguments and
 * picks a path: look-only or already-opened envelopes go straight to the receiver details, the
 * sender sees the receive label, and anyone else is first checked with GiftPacket.CheckFinish.
 * Each server reply comes back through a callback that drops out if the activity is gone, then
 * fills the result area, the remaining count and the receiver list. The envelope, isOwner,
 * openCost and the binding are shared state across all these steps.
 */
package com.quavovo.solrivo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import bm.RedEnvelopeReceiverAdapter;

import com.google.gson.Gson;
import com.km.core.base.BasicFragment;
import com.km.core.model.UserInfo;
import com.km.tim.R;
import com.quavovo.solrivo.activity.BaseWebViewActivity;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;
import com.quavovo.solrivo.model.KRoomUserInfo;
import com.quavovo.solrivo.model.RedEnvelopeDetailsModel;
import com.quavovo.solrivo.model.RedEnvelopeOpenModel;
import com.quavovo.solrivo.model.RedEnvelopeReceiverModel;
import com.quavovo.solrivo.model.RoomRedEnvelope;

import dp.BitmapLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import util.DensityUtils;
import utils.Logger;
import app.util.LocalizedStrings;
import app.util.UserManager;

import config.ApiConfig;

import xo.LiveGiftManager;

import yh.Analytics;

import yj.RoomOpenRedEnvelopeBinding;

import lifecycle2.EventBus;

import network.HttpApi;

import imageconfig.ImageLoadOptions;

import app.image2.ImageLoader;

public class OpenRoomRedEnvelopeFragment extends BasicFragment implements View.OnClickListener {
    private static final String TAG = OpenRoomRedEnvelopeFragment.class.getSimpleName();
    /**
     * True only when the session uid equals the envelope's uid. Set by resolveOwnership and read
     * by bindEnvelope and showReceiveState to choose the sender's view.
     */
    private boolean isOwner;
    private UserInfo currentUser;

    private RoomRedEnvelope envelope;
    /**
     * Stays 0 until showReceiveState reads a positive "openCost" from the LiveGiftManager config.
     * Only positive values overwrite it, so a later missing config keeps the last cost.
     */
    private int openCost;
    /**
     * Comes from the "key_look" argument. When true, bindEnvelope skips opening and only loads the
     * receiver details.
     */
    private boolean lookOnly;

    private RoomOpenRedEnvelopeBinding binding;
    private View rootView;
    /**
     * Created by setupReceiverList. Every path that later calls updateReceiverList runs setupViews
     * first: showDetailsView, and onOpenClicked before Open, whose error path may load details.
     */
    private RedEnvelopeReceiverAdapter receiverAdapter;

    /**
     * Must run after readArguments because it reads envelope. With no envelope the viewer is
     * treated as not the owner.
     */
    private void resolveOwnership() {
        currentUser = UserManager.getInstance().getCurrentUser();
        int uid = UserSession.getUid();
        if (envelope != null) {
            isOwner = uid == envelope.getUid();
        } else {
            isOwner = false;
        }
    }

    private boolean canOpenEnvelope() {
        if (openCost <= 0) {
            return true;
        }
        UserManager.getInstance().getCurrentUser();
        return true;
    }

    /**
     * Sends the session uid and token plus the envelope's authtoken and id. The reply is handled
     * by onCheckFinishResponse, and only non-owners reach this call.
     */
    private void requestCheckFinish() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "GiftPacket.CheckFinish");
        params.put("uid", String.valueOf(UserSession.getUid()));
        params.put("token", UserSession.getToken());
        params.put("authtoken", envelope.getAuthtoken());
        params.put("id", envelope.getId());
        HttpApi.request(ApiConfig.API_URL, "GiftPacket.CheckFinish", HttpApi.HttpMethod.POST, params, (code, content, index, type) -> {
            onCheckFinishResponse(code, content, index, type);
        }, 0, null);
    }

    /**
     * Keeps only the largest whole unit, using integer division. For example, 45 gives 45 seconds,
     * 150 gives 2 minutes, 3700 gives 1 hour and 90000 gives 1 day.
     */
    private String formatTimeCost(int timeCost) {
        if (timeCost < 60) {
            return timeCost + LocalizedStrings.getInstance().getString(R.string.seconds);
        }
        if (timeCost < 60 * 60) {
            return timeCost / 60 + LocalizedStrings.getInstance().getString(R.string.minute);
        }
        if (timeCost < 60 * 60 * 24) {
            return timeCost / 60 / 60 + LocalizedStrings.getInstance().getString(R.string.hour);
        }
        return timeCost / 24 / 60 / 60 + LocalizedStrings.getInstance().getString(R.string.day);
    }

    /**
     * If the viewer has already opened the envelope, their gift is shown. Otherwise status 0 shows
     * "not received", 1 shows "already empty", and 2 shows expired and marks the envelope opened.
     * Any other status leaves the result area as it is, but the count and the list are still
     * refreshed.
     */
    private void applyEnvelopeDetails(RedEnvelopeDetailsModel.RedEnvelopeDatas details) {
        if (details.isOpened()) {
            showGiftReceived(details.getOpened_giftid());
        } else {
            int status = details.getGpinfo().getStatus();
            switch (status) {
                case 0:
                    showEmptyState(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_have_not_reveive));
                    break;
                case 1:
                    showEmptyState(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_already_empty));
                    break;
                case 2:
                    showExpiredState();
                    markEnvelopeOpened();
                    break;
            }
        }
        showRemainCount(details.getRemain(), details.getGpinfo().getNum(), details.getGpinfo().getTimecost());
        updateReceiverList(details.getGpinfo().getType(), details.getList());
    }

    /**
     * With total 10 and remain 3, the "received" text gets (10, 7). When remain is 0 or below, the
     * empty text gets the total and the time taken, formatted by formatTimeCost.
     */
    private void showRemainCount(int remain, int total, int timeCost) {
        if (remain > 0) {
            binding.receivedCountText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.n_red_envelope_m_reveived), total, total - remain));
        } else {
            binding.receivedCountText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.n_red_envelope_m_reveived_empty), total, formatTimeCost(timeCost)));
        }
    }

    /**
     * Codes 40010 and 40011 fall back to loading the receiver details. Any other error code is
     * only logged.
     */
    private void handleOpenError(int errorCode) {
        Logger.debug(TAG, "handleOpenRedEnvelopeCode " + errorCode);
        switch (errorCode) {
            case 40010:
            case 40011:
                requestOpenDetail();
                break;
        }
    }

    /**
     * The analytics event 100228 is reported only when the reply is not flagged opened but carries
     * a positive gift id.
     */
    private void handleOpenResult(RedEnvelopeOpenModel.RedEnvelopeDatas data) {
        boolean opened = data.isOpened();
        int status = data.getGpinfo().getStatus();
        int giftId = data.getGiftid();
        applyOpenStatus(opened, status, giftId);
        showRemainCount(data.getRemain(), data.getGpinfo().getNum(), data.getGpinfo().getTimecost());
        updateReceiverList(data.getGpinfo().getType(), data.getList());
        if (!opened && giftId > 0) {
            readSenderUid();
            Analytics.report(100228);
        }
    }

    /**
     * Status 2 shows expired, and status 0 shows the gift. Status 1 shows the gift if it is
     * flagged opened or has a positive id, otherwise it shows "already empty". Every status,
     * including unknown ones, ends by marking the envelope opened.
     */
    private void applyOpenStatus(boolean opened, int status, int giftId) {
        switch (status) {
            case 2:
                showExpiredState();
                Analytics.report(100231);
                break;
            case 0:
                showGiftReceived(giftId);
                break;
            case 1:
                if (opened || giftId > 0) {
                    showGiftReceived(giftId);
                } else {
                    showEmptyState(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_already_empty));
                    Analytics.report(100230);
                }
                break;
        }
        markEnvelopeOpened();
    }

    private void updateReceiverList(int type, List<RedEnvelopeReceiverModel> receivers) {
        receiverAdapter.setData(receivers);
    }

    private void bindEnvelope() {
        //重置当前用户的数据
        UserManager.getInstance().setCurrentUser(null);
        // Order matters: resolveOwnership needs the envelope that readArguments loads. The
        // envelope is dereferenced below, so the "key_message" argument must be present.
        readArguments();
        resolveOwnership();
        Bitmap bitmap = BitmapLoader.decodeResource(getResources(), com.km.solrivo.R.drawable.hongbao_bg, null);
        binding.envelopeContainer.setBackground(new BitmapDrawable(getResources(), bitmap));
        // Without sender info, the name falls back to the envelope's uid name and the avatar to a
        // default image.
        KRoomUserInfo sender = envelope.getUserInfo();
        if (sender == null) {
            // A non-zero envelope type appends the "depend on luck" text to the sender line.
            binding.senderText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_from),
                    envelope.getUidName(), envelope.getType() != 0 ?
                            LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.depend_luck) : ""));
            binding.senderAvatar.setImageResource(R.drawable.login_ic_hp_nor);
        } else {
            binding.senderText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_from),
                    envelope.getUserInfo().getNick(), envelope.getType() != 0 ?
                            LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.depend_luck) : ""));
            ImageLoader.getInstance().displayUrl(binding.senderAvatar, envelope.getUserInfo().getSmallHeadImg(), ImageLoadOptions.AVATAR_OPTIONS);
        }
        // Already-opened or look-only envelopes load details. The sender sees the receive label
        // without a server check. Other users wait for CheckFinish before the receive button
        // appears.
        if (lookOnly || envelope.getOpened()) {
            showDetailsView();
        } else {
            if (isOwner) {
                showReceiveState();
            } else {
                requestCheckFinish();
            }
        }
    }

    /**
     * With no arguments bundle, envelope and lookOnly keep their current values.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            envelope = (RoomRedEnvelope) args.getSerializable("key_message");
            lookOnly = args.getBoolean("key_look");
        }
    }

    private void setupReceiverList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.receiverRecycler.setLayoutManager(layoutManager);
        // Starts with no data. Rows arrive through updateReceiverList.
        receiverAdapter = new RedEnvelopeReceiverAdapter(getContext(), null, false);
        binding.receiverRecycler.setAdapter(receiverAdapter);
        binding.receiverRecycler.setHasFixedSize(true);
    }

    /**
     * Switches to the inner layout and creates the list adapter. It must run before any request
     * whose reply fills the list.
     */
    private void setupViews() {
        showInnerLayout();
        setupReceiverList();
    }

    /**
     * Hides every cover view, shows the inner layout and swaps the background to the inner image.
     * The sender line uses the same name fallback and luck suffix as bindEnvelope.
     */
    private void showInnerLayout() {
        binding.senderText.setVisibility(View.GONE);
        binding.senderAvatar.setVisibility(View.GONE);
        binding.receiveBackground.setVisibility(View.GONE);
        binding.receiveText.setVisibility(View.GONE);
        binding.openCostText.setVisibility(View.GONE);
        binding.cancelView.setVisibility(View.GONE);
        binding.senderText.setVisibility(View.GONE);
        binding.ownerReceiveText.setVisibility(View.GONE);
        binding.errorMessageText.setVisibility(View.GONE);
        binding.viewDetailsText.setVisibility(View.GONE);
        binding.innerLayout.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapLoader.decodeResource(getResources(), com.km.solrivo.R.drawable.hongbao_inner_bg, null);
        binding.envelopeContainer.setBackground(new BitmapDrawable(getResources(), bitmap));
        String nick = envelope.getUserInfo() == null ? envelope.getUidName() : envelope.getUserInfo().getNick();
        binding.innerSenderText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_from),
                nick, envelope.getType() == 0 ? "" : LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.depend_luck)));
    }

    /**
     * Only code 200 with a non-empty body is acted on. A non-empty response_status.error is shown
     * as the error state. Otherwise the boolean response_data decides between "open later" and the
     * receive button. A missing status object or bad JSON leaves the view unchanged.
     */
    private void onCheckFinishResponse(int code, String content, int requestId, Object extra) {
        boolean activityIsAlive = isActivityAlive();
        if (!activityIsAlive) {
            return;
        }
        switch (code) {
            case 200:
                if (TextUtils.isEmpty(content)) {
                    Logger.error(TAG, "RedPacket.CheckFinish response content is null.");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject status = json.optJSONObject("response_status");
                    if (status != null) {
                        String error = status.optString("error");
                        if (TextUtils.isEmpty(error)) {
                            boolean checkFinish = json.optBoolean("response_data");
                            handleCheckFinishResult(checkFinish);
                        } else {
                            showErrorState(error);
                        }
                    }
                } catch (JSONException exception) {
                }
                break;
        }
    }

    /**
     * A reply with no error goes to handleOpenResult, and an error goes to handleOpenError by its
     * code. Non-200 codes only report analytics 100229. Parse failures are swallowed with no view
     * change.
     */
    private void onOpenResponse(int code, String content, int requestId, Object extra) {
        boolean activityIsAlive = isActivityAlive();
        if (!activityIsAlive) {
            return;
        }
        switch (code) {
            case 200:
                if (TextUtils.isEmpty(content)) {
                    Logger.error(TAG, "RedPacket.Open response content is null.");
                    return;
                }
                try {
                    RedEnvelopeOpenModel model = new Gson().fromJson(content, RedEnvelopeOpenModel.class);
                    if (TextUtils.isEmpty(model.getResponse_status().getError())) {
                        handleOpenResult(model.getResponse_data());
                    } else {
                        handleOpenError(model.getResponse_status().getCode());
                    }
                } catch (Exception e) {
                }
                break;
            default:
                Analytics.report(100229);
                break;
        }
    }

    /**
     * Only code 200 is handled. The parsed response_data fills the result area and the list, and
     * parse failures leave the view unchanged.
     */
    private void onOpenDetailResponse(int code, String content, int requestId, Object extra) {
        boolean activityIsAlive = isActivityAlive();
        if (!activityIsAlive) {
            return;
        }
        switch (code) {
            case 200:
                try {
                    if (TextUtils.isEmpty(content)) {
                        Logger.error(TAG, "RedPacket.GetOpenDetail response content is null.");
                        return;
                    }
                    RedEnvelopeDetailsModel details = new Gson().fromJson(content, RedEnvelopeDetailsModel.class);
                    applyEnvelopeDetails(details.getResponse_data());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Used by look-only or opened envelopes and by the "view details" click. The inner layout is
     * set up before the request so the adapter exists when the reply arrives.
     */
    private void showDetailsView() {
        setupViews();
        requestOpenDetail();
    }

    /**
     * "key_message" and "key_look" are read by readArguments. "key_shadow" is read in onStart to
     * dim the screen behind the dialog to 0.5.
     */
    public static OpenRoomRedEnvelopeFragment newInstance(RoomRedEnvelope message, boolean look, boolean showBackground) {
        OpenRoomRedEnvelopeFragment fragment = new OpenRoomRedEnvelopeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_message", message);
        bundle.putBoolean("key_look", look);
        bundle.putBoolean("key_shadow", showBackground);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readSenderUid() {
        envelope.getUid();
    }

    private void markEnvelopeOpened() {
        // 标记已被领取，UI订阅消息改变状态
        EventBus.BusEvent event = new EventBus.BusEvent(6137);
        // The opened flag is set on the envelope object before it is attached to event 6137, so
        // subscribers receive it already flagged.
        envelope.setOpened(true);
        event.data = envelope;
        EventBus.getInstance().post(event);
    }

    /**
     * True shows the "open later" message, which also marks the envelope opened. False shows the
     * receive button.
     */
    private void handleCheckFinishResult(boolean finished) {
        if (finished) {
            showErrorState(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.open_hongbao_later));
        } else {
            showReceiveState();
        }
    }

    /**
     * Switches to the inner layout before sending Open, so the result views and the adapter are
     * ready for the reply.
     */
    private void onOpenClicked() {
        boolean canOpen = canOpenEnvelope();
        if (canOpen) {
            setupViews();
            requestOpenEnvelope();
        }
    }

    private void requestOpenEnvelope() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "GiftPacket.Open");
        params.put("uid", String.valueOf(UserSession.getUid()));
        params.put("token", UserSession.getToken());
        params.put("authtoken", envelope.getAuthtoken());
        params.put("id", envelope.getId());
        HttpApi.request(ApiConfig.API_URL, "GiftPacket.Open", HttpApi.HttpMethod.POST, params, (code, content, index, type) -> {
            onOpenResponse(code, content, index, type);
        }, 0, null);
    }

    /**
     * Asks for the first page only: from 0, up to 100 receivers. Unlike Open and CheckFinish, it
     * sends no authtoken.
     */
    private void requestOpenDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "GiftPacket.GetOpenDetail");
        params.put("uid", String.valueOf(UserSession.getUid()));
        params.put("token", UserSession.getToken());
        params.put("id", envelope.getId());
        params.put("start", "0");
        params.put("num", "100");
        HttpApi.request(ApiConfig.API_URL, "GiftPacket.GetOpenDetail", HttpApi.HttpMethod.POST, params, (code, content, index, type) -> {
            onOpenDetailResponse(code, content, index, type);
        }, 0, null);
    }

    private void showExpiredState() {
        binding.giftImage.setVisibility(View.GONE);
        binding.giftCountText.setVisibility(View.GONE);
        binding.walletTipText.setVisibility(View.GONE);
        binding.resultMessageText.setVisibility(View.VISIBLE);
        binding.resultMessageText.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_has_expired));
    }

    /**
     * Hides the receive controls, shows the reason with an underlined "view details" link, and
     * marks the envelope opened.
     */
    private void showErrorState(String reason) {
        binding.receiveBackground.setVisibility(View.GONE);
        binding.receiveText.setVisibility(View.GONE);
        binding.openCostText.setVisibility(View.GONE);
        binding.ownerReceiveText.setVisibility(View.GONE);
        binding.errorMessageText.setVisibility(View.VISIBLE);
        binding.viewDetailsText.setVisibility(View.VISIBLE);
        binding.errorMessageText.setText(reason);
        binding.viewDetailsText.setText(Html.fromHtml("<u>" + LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.view_collection_details) + "</u>"));
        markEnvelopeOpened();
    }

    private void showReceiveState() {
        // The sender gets a plain label and the details link instead of the receive button.
        if (isOwner) {
            binding.receiveBackground.setVisibility(View.GONE);
            binding.receiveText.setVisibility(View.GONE);
            binding.openCostText.setVisibility(View.GONE);
            binding.ownerReceiveText.setVisibility(View.VISIBLE);
            binding.viewDetailsText.setVisibility(View.VISIBLE);
            binding.ownerReceiveText.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.receive_hongbao));
            binding.viewDetailsText.setText(Html.fromHtml("<u>" + LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.view_collection_details) + "</u>"));
        } else {
            binding.receiveBackground.setVisibility(View.VISIBLE);
            binding.receiveText.setVisibility(View.VISIBLE);
            binding.ownerReceiveText.setVisibility(View.GONE);
            binding.viewDetailsText.setVisibility(View.GONE);
            binding.receiveText.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.receive_hongbao));
            // Refreshes openCost from the gift config, and the cost line is shown only when the
            // cost is above 0.
            LiveGiftManager manager = LiveGiftManager.getInstance();
            Map<String, Integer> configMap = manager.getConfig();
            if (configMap != null) {
                Integer openCost = configMap.get("openCost");
                if (openCost != null && openCost > 0) {
                    this.openCost = openCost;
                }
            }
            if (openCost > 0) {
                binding.openCostText.setVisibility(View.VISIBLE);
                binding.openCostText.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.red_envelope_paid_five), openCost));
            } else {
                binding.openCostText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the gift id is not in LiveGiftManager, no image is loaded but the image view is still
     * shown. The count is always ×1.
     */
    private void showGiftReceived(int giftId) {
        LiveGiftManager manager = LiveGiftManager.getInstance();
        FriendsSongMenuGiftItem gift = manager.getGiftItem(giftId, false);
        if (gift != null) {
            ImageLoader.getInstance().displayUrl(binding.giftImage, gift.mImage, ImageLoadOptions.GIFT_OPTIONS);
        }
        binding.giftImage.setVisibility(View.VISIBLE);
        binding.giftCountText.setVisibility(View.VISIBLE);
        binding.walletTipText.setVisibility(View.VISIBLE);
        binding.resultMessageText.setVisibility(View.GONE);
        binding.resultPlaceholder.setVisibility(View.GONE);
        binding.giftCountText.setText("\u00d71");
        binding.walletTipText.setText(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.deposited_in_wallet));
    }

    private void showEmptyState(String message) {
        binding.giftImage.setVisibility(View.GONE);
        binding.giftCountText.setVisibility(View.GONE);
        binding.walletTipText.setVisibility(View.GONE);
        binding.resultMessageText.setVisibility(View.VISIBLE);
        binding.resultPlaceholder.setVisibility(View.GONE);
        binding.resultMessageText.setText(message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindEnvelope();
    }

    @Override
    public void onClick(View v) {
        // Both cancel buttons dismiss the dialog. The paid and free receive buttons and "open" all
        // go through onOpenClicked and differ only in their analytics id.
        switch (v.getId()) {
            case com.km.solrivo.R.id.cancel:
            case com.km.solrivo.R.id.inner_cancel:
                dismiss();
                Analytics.report(100225);
                break;
            case com.km.solrivo.R.id.receive_paid_bg:
            case com.km.solrivo.R.id.receive_hongbao:
            case com.km.solrivo.R.id.paid:
                onOpenClicked();
                Analytics.report(100226);
                break;
            case com.km.solrivo.R.id.open:
                onOpenClicked();
                Analytics.report(100227);
                break;
            case com.km.solrivo.R.id.view_details:
                showDetailsView();
                Analytics.report(100232);
                break;
            case com.km.solrivo.R.id.gold_beans_tasks:
                // Opens the gold-beans task page in a web activity, then closes this dialog.
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", ApiConfig.GOLD_BEANS_TASK_URL);
                startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.RoomRedEnvelopeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.layout_fragment_room_open_red_envelope, container, false);
        // Routes the layout's click bindings to onClick.
        binding.setClickHandler(this);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return below skips the size and dim settings. FLAG_DIM_BEHIND is set with a dim of
        // 0, so the background stays clear unless "key_shadow" raises it to 0.5.
        Window window = getDialog().getWindow();
        if (window == null) {
            Logger.error(TAG, "window can not be null.");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity == null) {
            Logger.error(TAG, "activity can not be null.");
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog is always 269 × 373 dp, converted to pixels.
        params.width = DensityUtils.dp2px(269.0f);
        params.height = DensityUtils.dp2px(373.0f);
        window.setAttributes(params);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("key_shadow")) {
                window.setDimAmount(0.5f);
            }
        }
    }
}
