/*
 * Screen that lists the users returned by a room's role query and lets a caller whose role extra
 * is 500 change a listed user's role to 10. onCreate reads the role, rid and from extras and wires
 * the RecyclerView. It then picks one LiveRoleViewModel: the lazily built one when from equals
 * RoomMode.ROOM_IN, otherwise the one from ViewModelProvider(this). On that model it observes
 * getRoles, calls loadRoles(roomId, 400) and observes getSetRoleResult. A roles update replaces
 * userList and redraws it; a set-role result with to_role 10 removes the row at selectedPosition,
 * which onRoleClick records before sending the change.
 */
package com.quavovo.solrivo.live.ui;

import JNI.pack.LiveRoomJNI;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Lazy;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.LiveRolesInfo;
import com.quavovo.solrivo.live.bean.SetRoleInfo;

import java.util.ArrayList;
import java.util.List;

import adapter.UserListAdapter;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import router.AppRouter;


import app.util.ToolbarUtils;

import viewmodel.LiveRoleViewModel;

import databinding.ActivityLiveManagerBinding;

public final class LiveManagerActivity extends BasicActivity implements View.OnClickListener, UserListAdapter.UserActionListener<UserInfo> {
    /**
     * Assigned in onCreate; every read goes through a null check that throws an
     * uninitialized-property exception, so no view work may run before onCreate.
     */
    private ActivityLiveManagerBinding binding;
    /**
     * Activity-scoped model, created on every path in onCreate; it drives the list and receives
     * setRole only when from is not ROOM_IN.
     */
    private LiveRoleViewModel viewModel;

    /**
     * Holds the list from the latest roles update; set-role results remove entries from it in
     * place, so later indexes shift down after each removal.
     */
    private List<UserInfo> userList = new ArrayList();
    private UserListAdapter userAdapter;

    /**
     * Defaults to 10 and is replaced by the role extra; only 500 lets onRoleClick send a change,
     * and the adapter is also built with it.
     */
    private int role = 10;
    private int roomId;
    /**
     * From the from extra, default 0; only ROOM_IN's value 1 selects the lazy model and the native
     * setRole call, and any other value uses viewModel.
     */
    private int fromSource;
    /**
     * Row index that onRoleClick takes from its mode argument; the set-role observers use it to
     * pick the row to remove.
     */
    private int selectedPosition;

    /**
     * Values carried by the from extra; the shown code compares only against ROOM_IN.
     */
    public static enum RoomMode {
        ROOM_IN(1),
        ROOM_OUT(2);

        private static final EnumEntries<RoomMode> entries = EnumEntriesKt.enumEntries(values());

        public final int getValue() {
            return this.value;
        }

        private final int value;

        private RoomMode(int value) {
            this.value = value;
        }
    }

    /**
     * Built on the first getLazyViewModel call with the store and factory from
     * ViewModelStoreProvider.INSTANCE and ViewModelFactoryProvider.INSTANCE rather than this
     * activity; read only on the ROOM_IN path.
     */
    private final Lazy lazyViewModel$delegate =
            new ViewModelLazy<LiveRoleViewModel>(Reflection.getOrCreateKotlinClass(LiveRoleViewModel.class),
                    ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    private final LiveRoleViewModel getLazyViewModel() {
        return (LiveRoleViewModel) this.lazyViewModel$delegate.getValue();
    }

    /**
     * Roles observer for the ROOM_IN path; a null value is ignored, otherwise userList takes the
     * new list and the screen is redrawn.
     */
    private static final void onRoomRolesChanged(LiveManagerActivity liveManagerActivity, LiveRolesInfo liveRolesInfo) {
        Intrinsics.checkNotNullParameter(liveManagerActivity, "this$0");
        if (liveRolesInfo != null) {
            liveManagerActivity.userList = liveRolesInfo.getUlist();
            liveManagerActivity.refreshUserList();
        }
    }

    /**
     * Set-role observer for the ROOM_IN path. It removes a row only when the result is non-null,
     * its to_role is 10 and selectedPosition is below the list size; e.g. with three users and
     * selectedPosition 3, nothing is removed.
     */
    private static final void onSetRoleResult(LiveManagerActivity liveManagerActivity, SetRoleInfo setRoleInfo) {
        Intrinsics.checkNotNullParameter(liveManagerActivity, "this$0");
        if ((setRoleInfo != null && setRoleInfo.getTo_role() == 10 ? 1 : 0) != 0 && liveManagerActivity.userList.size() > liveManagerActivity.selectedPosition) {
            liveManagerActivity.userList.remove(liveManagerActivity.selectedPosition);
            liveManagerActivity.refreshUserList();
        }
    }

    /**
     * Same behaviour as onRoomRolesChanged, registered on viewModel when from is not ROOM_IN.
     */
    private static final void onLiveRolesChanged(LiveManagerActivity liveManagerActivity, LiveRolesInfo liveRolesInfo) {
        Intrinsics.checkNotNullParameter(liveManagerActivity, "this$0");
        if (liveRolesInfo != null) {
            liveManagerActivity.userList = liveRolesInfo.getUlist();
            liveManagerActivity.refreshUserList();
        }
    }

    /**
     * Same removal rule as onSetRoleResult, registered on viewModel for the non-ROOM_IN path.
     */
    private static final void onSetRoleChanged(LiveManagerActivity liveManagerActivity, SetRoleInfo setRoleInfo) {
        Intrinsics.checkNotNullParameter(liveManagerActivity, "this$0");
        if ((setRoleInfo != null && setRoleInfo.getTo_role() == 10 ? 1 : 0) != 0 && liveManagerActivity.userList.size() > liveManagerActivity.selectedPosition) {
            liveManagerActivity.userList.remove(liveManagerActivity.selectedPosition);
            liveManagerActivity.refreshUserList();
        }
    }

    /**
     * Switches between the list and the empty view by userList size. Only a non-empty list is
     * pushed to the adapter, so after an empty update the adapter keeps its previous rows while
     * the RecyclerView is hidden.
     */
    private final void refreshUserList() {
        if (this.userList.size() > 0) {
            ActivityLiveManagerBinding activityLiveManagerBinding = this.binding;
            ActivityLiveManagerBinding visibleBinding = null;
            if (activityLiveManagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                activityLiveManagerBinding = null;
            }
            activityLiveManagerBinding.recyclerView.setVisibility(View.VISIBLE);
            activityLiveManagerBinding = this.binding;
            if (activityLiveManagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                visibleBinding = activityLiveManagerBinding;
            }
            visibleBinding.emptyView.setVisibility(View.GONE);
            UserListAdapter userAdapter = this.userAdapter;
            if (userAdapter != null) {
                userAdapter.setData(this.userList);
            }
        } else {
            ActivityLiveManagerBinding activityLiveManagerBinding = this.binding;
            ActivityLiveManagerBinding emptyBinding = null;
            if (activityLiveManagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                activityLiveManagerBinding = null;
            }
            activityLiveManagerBinding.emptyView.setVisibility(View.VISIBLE);
            activityLiveManagerBinding = this.binding;
            if (activityLiveManagerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                emptyBinding = activityLiveManagerBinding;
            }
            emptyBinding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null user makes checkNotNull throw; that exception, like any failure while routing to the
     * user page, is swallowed by the empty catch.
     */
    @Override
    public void onUserClick(UserInfo userInfo) {
        try {
            Intrinsics.checkNotNull(userInfo);
            AppRouter.openUserPage(this, userInfo.uid, 0);
        } catch (Exception exception) {
        }
    }

    // Sets the user's role to 10; the entry is removed from the list once the result arrives
    @Override
    public void onRoleClick(UserInfo ui, int mode) {
        selectedPosition = mode;
        // Callers whose role is not 500 change nothing, although selectedPosition has already been
        // overwritten.
        if (role == 500) {
            Integer uid = null;
            // On the ROOM_IN path the change goes to LiveRoomJNI; a null ui leaves uid null, so
            // checkNotNull throws before the call. Removal then depends on the lazy model's
            // setRoleResult observer.
            if (fromSource == RoomMode.ROOM_IN.getValue()) {
                if (ui != null) {
                    uid = ui.uid;
                }
                Intrinsics.checkNotNull(uid);
                LiveRoomJNI.setRole(uid, 10);
            } else {
                // On other paths the change goes through viewModel, and nothing is sent if
                // viewModel is null.
                LiveRoleViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    if (ui != null) {
                        uid = ui.uid;
                    }
                    Intrinsics.checkNotNull(uid);
                    viewModel.setRole(uid, 10);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar, adapter and observers below use it.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_live_manager);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        this.binding = (ActivityLiveManagerBinding) viewDataBinding;
        ToolbarUtils.setBackButtonByRes(this.getToolbar(), this, R.string.room_manager, this.navClickListener);
        // Missing extras fall back to role 10, rid 10 and from 0.
        this.role = this.getIntent().getIntExtra("role", 10);
        this.roomId = this.getIntent().getIntExtra("rid", 10);
        this.fromSource = this.getIntent().getIntExtra("from", 0);
        ActivityLiveManagerBinding activityLiveManagerBinding = this.binding;
        if (activityLiveManagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityLiveManagerBinding = null;
        }
        activityLiveManagerBinding.setLifecycleOwner(this);
        this.userAdapter = new UserListAdapter(this, this.role);
        activityLiveManagerBinding = this.binding;
        if (activityLiveManagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityLiveManagerBinding = null;
        }
        activityLiveManagerBinding.recyclerView.setHasFixedSize(true);
        activityLiveManagerBinding = this.binding;
        if (activityLiveManagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityLiveManagerBinding = null;
        }
        activityLiveManagerBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityLiveManagerBinding = this.binding;
        if (activityLiveManagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityLiveManagerBinding = null;
        }
        activityLiveManagerBinding.recyclerView.setAdapter(this.userAdapter);
        // Created on every path, so onRoleClick can reach it even when the list is driven by the
        // lazy model.
        this.viewModel = new ViewModelProvider(this).get(LiveRoleViewModel.class);
        // Each branch registers the same three steps on one model; the observers are bound to this
        // activity's lifecycle and stop with it.
        if (this.fromSource == RoomMode.ROOM_IN.getValue()) {
            LiveRoleViewModel roleViewModel = this.getLazyViewModel();
            if (roleViewModel != null) {
                LiveData liveDataList = roleViewModel.getRoles();
                if (liveDataList != null) {
                    liveDataList.observe(this, (Observer<LiveRolesInfo>) info -> LiveManagerActivity.onRoomRolesChanged(this, info));
                }
            }
            roleViewModel = this.getLazyViewModel();
            if (roleViewModel != null) {
                // Requests the roles for roomId with 400 as the second argument; the answer
                // reaches the screen through the getRoles observer registered just above.
                roleViewModel.loadRoles(this.roomId, 400);
            }
            roleViewModel = this.getLazyViewModel();
            if (roleViewModel != null) {
                LiveData liveData = roleViewModel.getSetRoleResult();
                if (liveData != null) {
                    liveData.observe(this, (Observer<SetRoleInfo>) info -> LiveManagerActivity.onSetRoleResult(this, info));
                }
            }
        } else {
            LiveRoleViewModel roleViewModel = this.viewModel;
            if (roleViewModel != null) {
                LiveData liveDataList = roleViewModel.getRoles();
                if (liveDataList != null) {
                    liveDataList.observe(this, (Observer<LiveRolesInfo>) info -> LiveManagerActivity.onLiveRolesChanged(this, info));
                }
            }
            roleViewModel = this.viewModel;
            if (roleViewModel != null) {
                roleViewModel.loadRoles(this.roomId, 400);
            }
            roleViewModel = this.viewModel;
            if (roleViewModel != null) {
                LiveData liveData = roleViewModel.getSetRoleResult();
                if (liveData != null) {
                    liveData.observe(this, (Observer<SetRoleInfo>) info -> LiveManagerActivity.onSetRoleChanged(this, info));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
