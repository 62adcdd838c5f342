/*
 * Lists room users for one role type, chosen by the "extra_type" argument, and pages them from the
 * KTV.RoleList endpoint. setArguments must set type before onActivityCreated, which creates the
 * presenter, builds the adapter around the shared users list and sends the first request. Each
 * response is parsed into KRoomUserInfo items and appended to users. A failed or unparsable
 * response rolls the offset back one page and appends nothing. Row taps open a user card through
 * the presenter, and card actions return through onUserCardClick into onCardAction.
 */
package com.quavovo.solrivo.fragment;

import callback.ActivityResultHandler;
import callbacks.OnLoadMoreListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import adapter.RoomUserAdapter;

import network.HttpApi;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.model.UserInfo;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.KRoomUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import session.UserSession;

import card.UserCardListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import presenter.RoomUserActions;
import presenter.RoomUserPresenter;

import util.DensityUtils;
import app.util.LocalizedStrings;
import util.ResponseUtils;

import config.ApiConfig;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogHandle;

public class AdminVipFragment extends BasicLazyLoadFragment implements UserCardListener, OnLoadMoreListener,
        RoomUserActions.OnUserActionListener, ActivityResultHandler, View.OnClickListener  {

    /**
     * Number of users requested per page, and the step applied to offset on each load-more and
     * each rollback.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Start index of the next request; onLoadMore advances it before requesting, and a failure
     * reduces it again.
     */
    private int offset = 0;
    private int type;

    private int selectedRole = 0;
    private KRoomUserInfo selfInfo;
    private ArrayList<KRoomUserInfo> users = new ArrayList<>();
    private RoomUserAdapter userAdapter;
    private EmptyView emptyView;

    private RoomUserPresenter presenter;

    private boolean isOwner;
    private TextView removeSelfButton;

    // Role code requested for the selected list type.
    private int getPageSize() {
        // Mapping: type 0 gives 400, 1 gives 300, 2 gives 2000 and 3 gives 3000; any other type
        // keeps the 400 default.
        int pageSize = 400;

        switch (type) {
            case 0:
                pageSize = 400;
                break;
            case 1:
                pageSize = 300;
                break;
            case 2:
                pageSize = 2000;
                break;
            case 3:
                pageSize = 3000;
                break;
        }
        return pageSize;
    }

    private void showEmptyTip() {
        // Picks the empty text by type, with a separate text for type 0 when isOwner is set. Types
        // outside 0 to 3 keep the previous text but still show the empty state.
        switch (type) {
            case 0:
                if (isOwner) {
                    emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_admin_tip1_for_owner));
                } else {
                    emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_admin_tip));
                }
                break;
            case 1:
                emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_vip_tip1));
                break;
            case 2:
                emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_black_tip1));
                break;
            case 3:
                emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_lock_tip1));
                break;
        }

        emptyView.showNoData();
    }

    private void updateUserList(boolean finished, ArrayList<KRoomUserInfo> users) {
        // A true flag enables load-more and shows the footer; false disables load-more and hides
        // the footer.
        userAdapter.setLoadMoreEnabled(finished);
        userAdapter.setFooterHidden(!finished);
        // Pages are appended, never replaced, and the adapter sees them because it wraps this same
        // list.
        this.users.addAll(users);

        userAdapter.notifyDataSetChanged();

        // Checked after appending, so the empty tip shows only while no page has produced a user.
        if (this.users.size() == 0) {
            showEmptyTip();
        }
    }

    private void initViews() {
        // The adapter is built with the current type and isOwner, so both must be set before this
        // runs.
        userAdapter = new RoomUserAdapter(users, isOwner, type, this, getActivity());
        userAdapter.setLoadMoreListener(this);

        RecyclerView recyclerView = getView().findViewById(R.id.admin_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(userAdapter);

        emptyView = getView().findViewById(R.id.admin_no_data_view);
        removeSelfButton = getView().findViewById(R.id.btn);

        removeSelfButton.setOnClickListener(this);

        // The button appears only on the type 0 list, and only when selfInfo holds role 400.
        if (type == 0 && selfInfo != null && selfInfo.getRole() == 400) {
            removeSelfButton.setVisibility(View.VISIBLE);
            // dp2px converts 15dp to pixels, which is why the pixel unit is used.
            removeSelfButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(15.0F));
            removeSelfButton.setText(App.getStringRes(R.string.remove_self_admin));
        }
    }

    /**
     * Confirming only hides the button and closes the dialog; no request is sent.
     */
    private void onRemoveConfirmed(ConfirmDialogHandle handle, int which) {
        removeSelfButton.setVisibility(View.GONE);
        handle.cancel();
    }

    private static void onRemoveCancelled(ConfirmDialogHandle handle, int which) {
        handle.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_admin_vip, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new RoomUserPresenter(getActivity());
        presenter.setActionListener(this);
        presenter.setCardListener(this);

        initViews();
        // initViews must run first because reload touches emptyView.
        reload();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the presenter. The presenter is then cleared so nothing
        // reaches it after destruction.
        userAdapter.release();
        if (Objects.nonNull(presenter)) {
            presenter.release();
            presenter.dismiss();
            presenter = null;
        }
        super.onDestroy();
    }

    private void reload() {
        // Only the empty view is hidden; users and offset are kept, so the request appends at the
        // current offset.
        emptyView.setVisibility(View.GONE);

        requestUsers();
    }

    private void requestUsers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        params.put("action", "KTV.RoleList");
        // The "role" parameter takes the code from getPageSize, while "num" carries the page size.
        params.put("role", getPageSize());
        params.put("start", offset);
        params.put("num", PAGE_SIZE);

        HttpApi.request(ApiConfig.ROOM_API_URL, "KTV.RoleList", HttpApi.HttpMethod.POST, params, new HttpApi.RequestCallback() {
            @Override
            public void onResponse(int code, String response, int msgType, Object obj) {
                boolean handled = false;
                if (code == 200) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        String err = ResponseUtils.getError(resp);
                        if (TextUtils.isEmpty(err)) {
                            JSONObject jBody = ResponseUtils.getData(resp);

                            if (Objects.nonNull(jBody)) {
                                // A "finished" value of 0 yields true, which updateUserList turns
                                // into load-more enabled; any other value ends paging.
                                boolean isFinished = jBody.optInt("finished") == 0;

                                final ArrayList<KRoomUserInfo> users = new ArrayList<>();

                                JSONArray ulist = jBody.optJSONArray("ulist");
                                // Each entry is parsed into a UserInfo and copied into a fresh
                                // KRoomUserInfo.
                                for (int i = 0; i < ulist.length(); i++) {
                                    final UserInfo user = UserInfo.parseFromJson((JSONObject) ulist.get(i));
                                    final KRoomUserInfo kRoomUserInfo = KRoomUserInfo.convertKroomFromUserInfo(new KRoomUserInfo(), user);
                                    users.add(kRoomUserInfo);
                                }

                                dispatchUsers(isFinished, users);
                                handled = true;
                            }
                        }
                    } catch (JSONException ignore) {
                        // do nothing
                    }
                }
                // Reached on a non-200 code, an error message, a missing data object or a JSON
                // error. The offset rolls back one page, clamped at 0: 40 becomes 20, while 0
                // stays 0. The empty list dispatched with false then stops load-more and shows the
                // empty tip if nothing is loaded.
                if (!handled) {
                    offset = Math.max(0, offset - PAGE_SIZE);
                    dispatchUsers(false, new ArrayList<>());
                }
            }
        }, 0, null);
    }

    @Override
    public void onUserCardClick(final View view, final KRoomUserInfo userInfo) {
        onCardAction(view.getId(), userInfo);
    }

    private void dispatchUsers(final boolean isFinished, final ArrayList<KRoomUserInfo> users) {
        updateUserList(isFinished, users);
    }

    @Override
    public void setArguments(Bundle args) {
        if (Objects.nonNull(args)) {
            // Absent arguments leave type at 0, which selects the role code 400 list.
            type = args.getInt("extra_type");
        }
    }

    public void onCardAction(int actionId, KRoomUserInfo userInfo) {
        switch (actionId) {
            case R.id.kroom_card_comment_tv:
                // The host activity is finished first. Event 6107 is posted next, then event 6109
                // with the chosen user as its extra.
                getActivity().finish();
                EventBus.getInstance().post(new EventBus.BusEvent(6107));
                EventBus.BusEvent event = new EventBus.BusEvent(6109);
                event.extra = userInfo;
                EventBus.getInstance().post(event);
                break;
            case R.id.kroom_card_manager_tv:
                // Remembers the tapped user's role; it is only stored here.
                selectedRole = userInfo.getRole();
                break;
        }
    }

    @Override
    public void onItemClick(int actionId, int position) {
        if (actionId == R.id.user_layout) {
            // position indexes the same list that the adapter renders.
            presenter.showUserCard(users.get(position));
        }
    }

    @Override
    public void onLoadMore() {
        // The offset moves ahead one page before the request, for example from 0 to 20;
        // requestUsers undoes this on failure.
        offset += PAGE_SIZE;

        requestUsers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            // The dialog needs an activity, so the tap is ignored once the fragment is detached.
            if (Objects.isNull(getActivity())) {
                return;
            }

            final ConfirmDialog confirm = new ConfirmDialog(getActivity());
            confirm.setTitle(LocalizedStrings.getInstance().getString(com.km.login.R.string.tip));
            confirm.setMessage(App.getStringRes(R.string.confirm_remove_self_admin));
            confirm.setMessageGravity(Gravity.CENTER);
            confirm.setPositiveButton(App.getStringRes(R.string.confirm), (handle, which) -> onRemoveConfirmed(handle, which));
            confirm.setNegativeButton(LocalizedStrings.getInstance().getString(com.km.login.R.string.cancel), (handle, which) -> onRemoveCancelled(handle, which));
            confirm.show();
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) { }
}
