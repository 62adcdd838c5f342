/*
 * Bottom-sheet dialog that lists viewers applying to join a live room's call and lets the host
 * open or close the list, refresh it, clear it or accept an applicant. Each action on the room
 * goes through static LiveRoomJNI calls, and the resulting list comes back through
 * InviteViewModel's applyList LiveData. The callListOpen LiveData gates whether an incoming list
 * is shown at all. Views are set up first, observers attached next, and the open flag is then
 * seeded from the parsed room info. The dialogShowing flag is raised in onStart and lowered in
 * onDestroyView.
 */
package com.quavovo.solrivo.live.views;

import JNI.pack.LiveRoomJNI;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicFragment;
import com.quavovo.solrivo.model.LRoomInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.util.List;

import app.photo.adapter.BindingListAdapter;
import app.photo.adapter.BindingViewHolder;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.DensityUtils;

import vo.InviteViewModel;

import yj.ApplicantItemBinding;
import yj.LiveLinkApplyListBinding;

import utils.ViewUtils;

public final class LiveLinkApplyListDialog extends BasicFragment implements View.OnClickListener {
    private LiveLinkApplyListBinding binding;
    private final ApplicantAdapter adapter = new ApplicantAdapter();
    /**
     * Resolved on the first getViewModelInstance() call, using the store and factory from the two
     * provider objects rather than from this fragment.
     */
    private final Lazy<InviteViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(InviteViewModel.class),
            ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    /**
     * Needs binding and the view lifecycle owner, so it may only run after onCreateView.
     */
    private void observeViewModel() {
        final class ApplyListObserver extends Lambda implements Function1 {
            ApplyListObserver() {
                super(1);
            }

            /**
             * The loader is hidden for every delivery; a list is shown only while callListOpen is
             * true, and null counts as false.
             */
            public final void applyList(List<? extends LRoomUserInfo> list) {
                binding.loadingView.hide();
                Boolean display = ViewUtils.getValueNotNull(getViewModelInstance().getCallListOpen(), false);
                if (display) {
                    adapter.setItems(list);

                    // For an empty or null list the bottom layout stays hidden, as fetchCallList
                    // left it; only a non-empty list brings back the refresh and clear buttons.
                    if (list == null || list.isEmpty()) {
                        ViewUtils.show(binding.emptyView);
                    } else {
                        ViewUtils.hide(binding.emptyView);
                        ViewUtils.show(binding.bottomLayout);
                    }
                } else {
                    // When the list is closed, any late result is dropped and the empty state is
                    // forced.
                    adapter.setItems(null);
                    ViewUtils.show(binding.emptyView);
                    ViewUtils.hide(binding.bottomLayout);
                }
            }

            @Override
            public Object invoke(Object o) {
                applyList((List) o);
                return Unit.INSTANCE;
            }
        }
        // Bound to the view lifecycle, so callbacks stop once the view is destroyed.
        this.getViewModelInstance().getApplyList().observe(this.getViewLifecycleOwner(),
                new FunctionObserver(new ApplyListObserver()));

        final class CallListToggleObserver extends Lambda implements Function1 {
            CallListToggleObserver() {
                super(1);
            }

            /**
             * Closing only changes the loader and empty view; the switch handler is what clears
             * the items.
             */
            public final void applyToggle(Boolean display) {
                if (display) {
                    fetchCallList();
                } else {
                    binding.loadingView.hide();
                    ViewUtils.show(binding.emptyView);
                }
            }

            @Override
            public Object invoke(Object o) {
                applyToggle((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        getViewModelInstance().getCallListOpen().observe(getViewLifecycleOwner(),
                new FunctionObserver(new CallListToggleObserver()));
    }

    private void setupViews() {
        binding.setListener(this);
        // The switch is set before its listener is attached, so restoring the state does not call
        // openCallList or closeCallList.
        LRoomInfo info = LiveRoomJNI.parseRoomInfo();
        if (info != null && info.getPropers() != null) {
            binding.turnCallListSwitch.setChecked(info.getPropers().getTurn_call_list() == 1);
        }
        // Opening asks the native side to open the list, and the entries then arrive through
        // applyList; closing clears the adapter's list in place and shows the empty state at once.
        binding.turnCallListSwitch.setOnCheckedChangeListener((button, isOpen) -> {
            if (isOpen) {
                LiveRoomJNI.openCallList();
                binding.turnCallListSwitch.setChecked(true);
            } else {
                LiveRoomJNI.closeCallList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                ViewUtils.show(binding.emptyView);
                binding.turnCallListSwitch.setChecked(false);
            }
        });
        final class ConfirmApplyListener extends Lambda implements Function3 {
            ConfirmApplyListener() {
                super(3);
            }

            /**
             * Accepts the applicant by uid, removes that entry locally and closes the dialog; the
             * clicked view and position are unused.
             */
            public final void confirmApply(LRoomUserInfo info, View v, int position) {
                LiveRoomJNI.confirmApplyCall(info.uid);
                adapter.getItems().remove(info);
                adapter.notifyDataSetChanged();
                // If the accepted applicant was the last entry, the empty state is shown before
                // dismissing.
                if (adapter.getItems().isEmpty()) {
                    ViewUtils.show(binding.emptyView);
                    ViewUtils.hide(binding.bottomLayout);
                }
                dismiss();
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                confirmApply((LRoomUserInfo) o, (View) o1, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }
        }
        adapter.setViewClickListener(new ConfirmApplyListener());
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Switches the sheet to a loading state and clears the old rows before the native request; the
     * new rows and the hiding of the loader come later through applyList.
     */
    private void fetchCallList() {
        ViewUtils.hide(binding.bottomLayout);
        binding.loadingView.show();
        ViewUtils.hide(binding.emptyView);
        adapter.setItems(null);

        LiveRoomJNI.getCallList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        observeViewModel();

        LRoomInfo info = LiveRoomJNI.parseRoomInfo();
        // Only a turn_call_list value of 1 counts as open; missing room info, missing properties
        // or any other value leave the list closed.
        boolean enable = info != null && info.getPropers() != null && info.getPropers().getTurn_call_list() == 1;
        getViewModelInstance().getCallListOpen().setValue(enable);

        // The closed branch sets up the same empty state as CallListToggleObserver with a false
        // value.
        if (enable) {
            fetchCallList();
        } else {
            ViewUtils.hide(binding.bottomLayout);
            binding.loadingView.hide();
            ViewUtils.show(binding.emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        // Refresh repeats the fetch; clear empties both the native list and the adapter without
        // waiting for a reply.
        if (binding.refreshButton.equals(v)) {
            fetchCallList();
        } else if (binding.clearButton.equals(v)) {
            LiveRoomJNI.clearCallList();
            adapter.setItems(null);
            binding.loadingView.hide();
            ViewUtils.show(binding.emptyView);
            ViewUtils.hide(binding.bottomLayout);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_live_link_apply, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the true set in onStart.
        this.getViewModelInstance().getDialogShowing().setValue(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window;
            // Full width, 357 dp high, anchored to the bottom with a 20% dim; dialogShowing
            // becomes true only when a window exists.
            if ((window = dialog.getWindow()) != null) {
                android.view.WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                attributes.dimAmount = .2f;
                attributes.height = DensityUtils.dp2px(357f);
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                getViewModelInstance().getDialogShowing().setValue(true);
            }
        }
    }

    private InviteViewModel getViewModelInstance() {
        return this.viewModel.getValue();
    }

    public static final class ApplicantAdapter extends BindingListAdapter<LRoomUserInfo> {
        public ApplicantAdapter() {
            super(com.km.solrivo.R.layout.item_live_applicant);
        }

        @Override
        protected void bindItem(@NonNull LRoomUserInfo item, @NonNull BindingViewHolder holder) {
            ApplicantItemBinding g = (ApplicantItemBinding) holder.getBinding();
            // The index is 1-based from the adapter position, so the third row shows "3";
            // notifyDataSetChanged after a removal renumbers the rows.
            g.indexText.setText(String.valueOf(holder.getBindingAdapterPosition() + 1));
            g.userView.bindLRoomUser(item);
            g.nickView.setNick(item.getNick());
            g.nickView.getNickTextView().setTextColor(Color.parseColor("#0C0C0C"));
            g.nickView.getNickTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        }
    }
}
