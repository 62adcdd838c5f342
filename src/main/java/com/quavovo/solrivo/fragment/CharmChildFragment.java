/*
 * A ranking-board page that shows users of one board, chosen by the type, source, first-tap, room
 * and singer arguments. On lazy load it reads those arguments, builds the list and a "my data"
 * header, registers for reward event 6503 and asks the shared CharmManager for the user list.
 * Manager callbacks are posted to the main thread and accepted only when the request key they echo
 * matches this page's own fields, because every page shares one manager. An accepted result
 * replaces the users list and redraws the rows. Pull refresh and a tap on the empty view both
 * request the list again.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bm.TextRowAdapter;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.CharmUserItem;
import com.quavovo.solrivo.model.RankReward;
import com.quavovo.solrivo.widgets.views.HeadPortraitView;
import com.quavovo.solrivo.widgets.views.NickLayout;

import lifecycle2.EventBus;

import java.util.ArrayList;

import session.UserSession;

import dialog.WaitingDialog;

import app.download.ThreadPools;

import charm.CharmManager;

/**
 * 排行榜单类型子页面
 */
public class CharmChildFragment extends BasicUmengReportFragment implements View.OnClickListener,
        CharmManager.CharmListener,
        EventBus.EventListener, HSingSwipeRefreshLayout.OnRefreshListener {

    private boolean dataLoadFailed;
    private RecyclerView recyclerView;
    private HSingSwipeRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private LoadingDialogView loadingView;
    /**
     * Reads from users directly, so users must exist before the adapter is bound.
     */
    private CharmUserAdapter adapter;

    /**
     * Replaced as a whole on each matching callback, never merged.
     */
    private ArrayList<CharmUserItem> users;
    /**
     * Filled from reward event 6503. An empty reward list leaves the previous rewards in place.
     */
    private ArrayList<RankReward> rewards;

    //我自己的信息
    private RelativeLayout myDataLayout;
    private HeadPortraitView avatarView;         //我的头像
    private TextView charmValueText;            //我的魅力值
    private ImageView charmValueIcon;
    private NickLayout nickLayout;                  //我的昵称
    private TextView roomNameText;              //我的直播间
    private TextView rankNumberText;            //我的排名
    private TextView nobleText;
    private ImageView rankTitleIcon;              //我的排名头衔(称号)
    private ImageView richLevelIcon;              //我的财富等级
    private ImageView rankLevelIcon;              //我的档次等级
    private LinearLayout medalsLayout;          //我的奖牌

    /**
     * Taken from CharmManager.getInstance() in onActivityCreated; readArguments registers this
     * page on it as a listener.
     */
    private CharmManager charmManager;
    /**
     * Together with fromType, firstTap, roomId and singerId, this forms the key sent with each
     * request and compared against each result.
     */
    private String type;
    private int fromType;
    private int firstTap;
    private int roomId;                         //房间ID
    private int singerId;
    private WaitingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        charmManager = CharmManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_charm, container, false);
        return view;
    }

    /**
     * Order matters. readArguments creates the lists and adapter and sets the key fields, which
     * initHeader and setAdapter use. requestData then needs loadingView from initViews.
     */
    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        readArguments();
        initViews();
        EventBus.getInstance().register(this, 6503);
        requestData();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Null until onActivityCreated has run. Removing the listener keeps later results from
        // reaching a destroyed page.
        if (charmManager != null) {
            charmManager.removeListener(this);
        }
        //释放dialog等
        if (progressDialog != null) {
            progressDialog.release();
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    //获取传递过来的参数
    private void readArguments() {
        charmManager.addListener(this);
        users = new ArrayList<>();
        rewards = new ArrayList<>();
        adapter = new CharmUserAdapter();
        Bundle bundle = getArguments();
        // With no arguments the key fields keep their defaults. getInt also falls back to 0 for
        // any missing key.
        if (bundle != null) {
            type = bundle.getString("type");
            fromType = bundle.getInt("charm_from", 0);
            firstTap = bundle.getInt("extra_first_tap", 0);
            roomId = bundle.getInt("extra_rid");
            singerId = bundle.getInt("extra_singer");
        }
    }

    private void initViews() {
        refreshLayout = (HSingSwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        loadingView = (LoadingDialogView) getView().findViewById(R.id.loading_view);
        emptyView = (EmptyView) getView().findViewById(R.id.no_data_view);
        emptyView.setOnClickListener(this);
        initHeader();
        recyclerView = (RecyclerView) getView().findViewById(R.id.charm_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        myDataLayout = (RelativeLayout) getView().findViewById(R.id.my_data_rl);
        View line = getView().findViewById(com.km.tim.R.id.divide_line);
        avatarView = (HeadPortraitView) getView().findViewById(R.id.my_avatar_riv);
        charmValueText = (TextView) getView().findViewById(R.id.charm_value_tv);
        charmValueIcon = (ImageView) getView().findViewById(R.id.charm_rank_charm_value_icon);
        nickLayout = (NickLayout) getView().findViewById(R.id.charm_name_tv);
        nickLayout.getNickTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.33f);
        nickLayout.setMaxEms(8);
        roomNameText = (TextView) getView().findViewById(R.id.room_name);
        rankNumberText = (TextView) getView().findViewById(R.id.rank_number_tv);
        rankTitleIcon = (ImageView) getView().findViewById(R.id.charm_rank_title_iv);
        richLevelIcon = (ImageView) getView().findViewById(R.id.charm_rich_level_iv);
        rankLevelIcon = (ImageView) getView().findViewById(R.id.charm_rank_level_iv);
        nobleText = (TextView) getView().findViewById(R.id.iv_child_noble);
        medalsLayout = (LinearLayout) getView().findViewById(R.id.charm_rank_medals_layout);
        // Source 1 shows "my data" for first tap 0 or 2 with the admire icon, otherwise hides it
        // with the fire icon. Source 3 always uses the admire icon and hides the header only when
        // the tab is not the first and the singer is the current user. Source 2 changes only the
        // icon. Any other source hides the header.
        if (fromType == 1) {
            if (firstTap == 0 || firstTap == 2) {
                myDataLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                charmValueIcon.setImageResource(R.drawable.icn_admire_38);
            } else {
                myDataLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                charmValueIcon.setImageResource(R.drawable.fire_normal);
            }
        } else if (fromType == 3) {
            charmValueIcon.setImageResource(R.drawable.icn_admire_38);
            if (firstTap == 0) {
                myDataLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                if (singerId == UserSession.getUid()) {
                    myDataLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    myDataLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        } else if (fromType == 2) {
            charmValueIcon.setImageResource(R.drawable.fire_normal);
        } else {
            myDataLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    //Charm Manager start
    @Override
    public void onUserListUpdated(final boolean success, final ArrayList<CharmUserItem> charmUserList,
                                  final Object args, final Bundle bundle) {
        // Posting moves the view and adapter update to the main thread, whatever thread the
        // manager calls from.
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                checkUserData(args, success, charmUserList, bundle);
            }
        });
    }

    private void checkUserData(Object args, boolean success, ArrayList<CharmUserItem> charmUserList, Bundle bundle) {
        // By the time the posted task runs, the page may be detached or its activity finishing, so
        // nothing is touched.
        if (this.isDetached() || getActivity() == null || getActivity().isFinishing() || getContext() == null) {
            return;
        }
        // args is the request key echoed back as a Bundle. A result for another board is ignored.
        // For example, a "week" result reaching a "day" page fails type.equals and leaves that
        // page unchanged.
        Bundle thisBundle = (Bundle) args;
        //判断是否是当前页面请求的数据
        String type_arg = thisBundle.getString("type");
        int fromTypeArg = thisBundle.getInt("fromType");
        int firstTapArg = thisBundle.getInt("isFirstTap");
        int rid_arg = thisBundle.getInt("rid");
        int singer_arg = thisBundle.getInt("singer");
        if (success
                && type.equals(type_arg)
                && fromType == fromTypeArg
                && firstTap == firstTapArg
                && singerId == singer_arg
                && roomId == rid_arg) {
            users.clear();
            users.addAll(charmUserList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserListLoaded(final boolean success, final ArrayList<CharmUserItem> charmUserList,
                                 final Object args, final Bundle bundle) {
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onDataLoaded(args, success, charmUserList, bundle);
            }
        });
    }

    /**
     * Unlike the update callback, this one also hides the loading view, even when the result is
     * rejected. The refresh spinner stops only on a matching success.
     */
    private void onDataLoaded(Object args, boolean success, ArrayList<CharmUserItem> charmUserList, Bundle bundle) {
        if (this.isDetached() || getActivity() == null || getActivity().isFinishing() || getContext() == null) {
            return;
        }
        loadingView.hide();
        //判断是否是当前页面请求的数据
        Bundle thisBundle = (Bundle) args;
        String type_arg = thisBundle.getString("type");
        int fromTypeArg = thisBundle.getInt("fromType");
        int firstTapArg = thisBundle.getInt("isFirstTap");
        int rid_arg = thisBundle.getInt("rid");
        int singer_arg = thisBundle.getInt("singer");

        if (success
                && type.equals(type_arg)
                && fromType == fromTypeArg
                && firstTap == firstTapArg
                && singerId == singer_arg
                && roomId == rid_arg) {
            refreshLayout.setRefreshing(false);
            users.clear();
            users.addAll(charmUserList);
            adapter.notifyDataSetChanged();
        }
    }

    //Charm Manager end

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The empty view is this listener, so only a click on the view with the no-data root id
        // triggers a new request.
        if (id == com.km.tim.R.id.no_data_root_layout) {
            emptyView.hide();
            requestData();
        }
    }

    /**
     * Shows the loading view. The data comes back later through onUserListLoaded or
     * onUserListUpdated.
     */
    private void requestData() {
            charmManager.requestUserList(type, fromType, firstTap, roomId, singerId);
            loadingView.show();
    }

    @Override
    public void onRefresh() {
            requestData();
    }

    @Override
    public void onEvent(EventBus.BusEvent e) {
        // Rewards are matched only on type, source and first tap; room and singer are not
        // compared.
        if (e.id == 6503) {
            Bundle thisBundle = (Bundle) e.extra;
            String type_arg = thisBundle.getString("type");
            int fromTypeArg = thisBundle.getInt("fromType");
            int firstTapArg = thisBundle.getInt("isFirstTap");
            if (type.equals(type_arg)
                    && fromType == fromTypeArg
                    && firstTap == firstTapArg) {
                if (e.success) {
                    ArrayList<RankReward> list = (ArrayList<RankReward>) e.data;
                    if (!list.isEmpty()) {
                        rewards.clear();
                        rewards.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    e.hasError();
                    dataLoadFailed = true;
                }
            }
        }
    }

    /** The rows of the board: place, nickname and value. */
    public class CharmUserAdapter extends TextRowAdapter {

        /**
         * Draws each row from users as its place, nickname and value.
         */
        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindViewHolder(TextRowAdapter.Holder holder, int position) {
            // The place is position + 1, and a missing user or nickname becomes an empty string.
            // For example, position 0 with nickname "A" and value 120 shows "1  A  120".
            CharmUserItem item = users.get(position);
            String nick = item.mUserInfo == null || item.mUserInfo.nick == null ? "" : item.mUserInfo.nick;
            holder.getText().setText((position + 1) + "  " + nick + "  " + item.mValue);
        }
    }
}
