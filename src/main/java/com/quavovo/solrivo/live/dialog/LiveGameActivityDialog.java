/*
 * A bottom-anchored dialog that shows live activities in a four-column grid. The list comes from
 * LiveActivityViewModel and is observed against the view lifecycle. Each emission is copied,
 * handed to the adapter and hides the grid when empty. Tapping an activity that has a target URL
 * asks LiveDialogViewModel to open it under ACTIVITY_ROUTE and closes this dialog. Both view
 * models come from the store and factory providers, so they are the instances held in that store.
 */
package com.quavovo.solrivo.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicFragment;
import com.km.tim.R;
import com.quavovo.solrivo.live.bean.LiveActivityBean;

import java.util.ArrayList;
import java.util.List;

import adapter.LiveActivityAdapter;

import no.RouteConstants;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import utils.ViewUtils;

import util.ViewStyler;

import viewmodel.LiveActivityViewModel;
import viewmodel.LiveDialogViewModel;

import databinding.FragmentDialogLiveGameActivityBinding;

public final class LiveGameActivityDialog extends BasicFragment implements LiveActivityAdapter.OnActivityClickListener<LiveActivityBean> {

    private FragmentDialogLiveGameActivityBinding binding;
    private LiveActivityAdapter adapter;
    private final Lazy gameViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    private final Lazy activityViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveActivityViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    private LiveDialogViewModel getGameViewModel() {
        return (LiveDialogViewModel) gameViewModel.getValue();
    }

    private LiveActivityViewModel getActivityViewModel() {
        return (LiveActivityViewModel) activityViewModel.getValue();
    }

    private void observeActivities() {
        // Using the view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view does not end up with a second one.
        getActivityViewModel().getActivities().observe(getViewLifecycleOwner(), new FunctionObserver((token) -> {
            List<LiveActivityBean> data = (List<LiveActivityBean>) token;
            List<LiveActivityBean> newData = new ArrayList<>();
            // A null list throws here instead of clearing the grid.
            Intrinsics.checkNotNull(data);
            // The emitted list is copied, so the adapter is given a separate list from the one the
            // view model emits.
            newData.addAll(data);
            // An empty list hides the grid; any other list shows it.
            binding.recyclerView.setVisibility(newData.isEmpty() ? View.GONE : View.VISIBLE);
            adapter.setData(newData);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 is the ARGB int for opaque white. The first two corner radii are 1dp and the last two
        // are 0.
        new ViewStyler(binding.getRoot())
                .solid(-1, 0.0f)
                .corners(ViewUtils.dpToPx(1), ViewUtils.dpToPx(1), 0.0f, 0.0f);

        // Observation starts before the adapter exists. This works because values arrive only once
        // the view lifecycle is started, after this method returns.
        observeActivities();

        adapter = new LiveActivityAdapter(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog attaches the returned root itself.
        ViewDataBinding binding2 = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_live_game_activity, container, false);
        Intrinsics.checkNotNullExpressionValue(binding2, "inflate(...)");
        binding = (FragmentDialogLiveGameActivityBinding) binding2;
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, the window layout is left unchanged.
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.2f;
        // Without FLAG_DIM_BEHIND, dimAmount 0.2 has no effect.
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The window spans the full width, wraps its content in height and is pinned to the
        // bottom.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onActivityClick(LiveActivityBean liveActivityBean) {
        // A null bean throws here.
        Intrinsics.checkNotNullParameter(liveActivityBean, "t");
        liveActivityBean.getId();
        String target_url = liveActivityBean.getTarget_url();
        // Without a target URL the tap is ignored and the dialog stays open.
        if (target_url != null) {
            // The bean's ratio is passed along with the URL, and this dialog closes right after
            // handing them over.
            getGameViewModel().showDialog(RouteConstants.ACTIVITY_ROUTE, target_url, liveActivityBean.getRatio());
            dismiss();
        }
    }
}
