/*
 * Shows a live room's group panel at the bottom of the screen. It loads the room owner's treasure
 * group header for every viewer and, for viewers who are not the owner, the viewer's own fans
 * info. It then shows either a join panel with a function grid and prices, or a settled panel with
 * progress, nameplate, medal, tabs and a pager. Data flows from CherishSettingViewModel LiveData
 * into observer lambdas. These cache the latest treasureGroupInfo and fansInfo and rebind views,
 * and onClick later reads those cached values. The binding exists only after onCreateView, and
 * each observer registered here is removed again in onDestroy.
 */
package com.quavovo.solrivo.live.dialog;

import JNI.pack.LiveRoomJNI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import kotlin.Lazy;

import app.http2.ApiResult;

import com.km.core.base.BasicFragment;
import com.km.core.model.UserInfo;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.core.view.ToastUtils;
import com.km.core.view.UserNickTextView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.BaseWebViewActivity;
import com.quavovo.solrivo.live.bean.CherishFansInfo;
import com.quavovo.solrivo.live.bean.CherishFunctionBean;
import com.quavovo.solrivo.live.bean.TreasureGroupInfo;
import com.quavovo.solrivo.live.ui.LiveCherishGiftFragment;
import com.quavovo.solrivo.live.ui.LiveCherishListFragment;
import com.quavovo.solrivo.live.ui.LiveCherishSettingFansActivity;
import com.quavovo.solrivo.live.ui.LiveCherishSettingsHostActivity;
import com.quavovo.solrivo.live.ui.LiveCherishTaskFragment;
import com.quavovo.solrivo.widgets.views.CherishNameplateView;

import viewmodel.ViewStoreOwner;

import java.util.ArrayList;
import java.util.List;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import mo.CherishFunctionAdapter;

import no.RouteConstants;
import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import router.AppRouter;
import utils.ViewUtils;


import util.DensityUtils;
import utils.Logger;
import app.util.LocalizedStrings;
import app.util.TextFormatUtils;
import util.TimeFormatUtils;
import util.ViewStyler;

import viewmodel.CherishSettingViewModel;
import viewmodel.LiveDialogViewModel;
import vo.LiveViewModel;

import config.ApiConfig;

import yj.FragmentDialogLiveCherishBinding;
import yj.IncludeCherishHasNotSettledBinding;

public final class LiveCherishDialog extends BasicFragment implements CherishFunctionAdapter.OnItemClickListener<CherishFunctionBean>,
		View.OnClickListener, SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Set only in onCreateView. Every access below re-checks it and throws Kotlin's
	 * uninitialized-property exception while it is null, so any method touching views must run
	 * after the view exists.
	 */
	private FragmentDialogLiveCherishBinding binding;

	/**
	 * The three page fragments are created anew on each setupViewPager call. giftFragment stays
	 * null whenever LiveRoomJNI.isRoomOwner() is true, because the gift page is skipped then.
	 */
	private LiveCherishTaskFragment taskFragment;

	private LiveCherishGiftFragment giftFragment;

	private LiveCherishListFragment listFragment;

	/**
	 * Page list handed to the pager adapter. Its order is the pager's page order, and it is
	 * replaced by a new list on every setupViewPager call.
	 */
	private ArrayList<Fragment> fragments;

	private FragmentListPagerAdapter pagerAdapter;

	/**
	 * Tab titles built by setupTabs. The number of titles must equal the number of pages in
	 * fragments.
	 */
	private TabItemsData tabAdapter;

	/**
	 * Index of the selected page, starting at 0. onTabClick and onPageSelected keep it in step,
	 * and setupViewPager reapplies it when it rebuilds the pager.
	 */
	private int currentPage;

	/**
	 * Assigned in the constructor. It resolves LiveDialogViewModel from the shared store and
	 * factory providers on the first getPayViewModel call, and here it is used only to show the
	 * recharge prompt after a failed join.
	 */
	private final Lazy payViewModelLazy;

	/**
	 * Latest emission of the treasure group LiveData, and null until the first one. onClick reads
	 * the anchor uid from it and passes it to the host settings screen.
	 */
	private TreasureGroupInfo treasureGroupInfo;

	/**
	 * Latest emission of the fans info LiveData. showNotSettled reads prices from it, and onClick
	 * reads the uid and passes it to the fans settings screen.
	 */
	private CherishFansInfo fansInfo;

	/**
	 * Each observer is created once and kept in a field. Later observe calls and the removal in
	 * onDestroy then all use the same instance.
	 */
	private Observer<ApiResult<Boolean>> dismissObserver;

	private Observer<TreasureGroupInfo> groupObserver;

	private Observer<CherishFansInfo> fansObserver;

	private Observer<ApiResult<Boolean>> joinObserver;

	/**
	 * Replaced with a new adapter each time showNotSettled runs.
	 */
	private CherishFunctionAdapter cherishFunctionAdapter;

	/**
	 * This view model is scoped to the store owner held by ViewStoreOwner, not to this fragment,
	 * so it and its LiveData outlive the dialog. That is why every observer registered here is
	 * removed again in onDestroy.
	 */
	private final CherishSettingViewModel viewModel = new ViewModelProvider(ViewStoreOwner.Companion.getInstance()).get(CherishSettingViewModel.class);

	/**
	 * Resolved on first use. Its ownerUid() is the id sent with every load and join request and to
	 * the group web page.
	 */
	private final Lazy groupViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

	/**
	 * showNotSettled clears this list and refills it, so repeated calls do not duplicate the grid
	 * entries.
	 */
	private final List<CherishFunctionBean> functionBeans = new ArrayList<>();

	/**
	 * Parallel by index to functionNames. showNotSettled loops up to functionNames.length and
	 * reads this array at the same index, so both arrays must keep the same length and order.
	 */
	private final int[] functionIcons = {R.drawable.ic_cherish_function_name, R.drawable.ic_cherish_function_tips,
			R.drawable.ic_cherish_function_gift, R.drawable.ic_cherish_function_self_gift,
			R.drawable.ic_cherish_function_bubble, R.drawable.ic_cherish_function_more};

	/**
	 * Resolved through App.getStringRes when the fragment instance is constructed, not when the
	 * panel is shown.
	 */
	private final String[] functionNames = {App.getStringRes(R.string.cherish_name), App.getStringRes(R.string.cherish_tips),
			App.getStringRes(R.string.cherish_gift), App.getStringRes(R.string.cherish_self_gift),
			App.getStringRes(R.string.cherish_bubble), App.getStringRes(R.string.cherish_more)};

	private final LiveDialogViewModel getPayViewModel() {
		return (LiveDialogViewModel) this.payViewModelLazy.getValue();
	}

	private final LiveViewModel getGroupViewModel() {
		return (LiveViewModel) this.groupViewModelLazy.getValue();
	}

	/**
	 * Fills the group header from a treasure group and wires its click targets; a null group
	 * leaves the header untouched. The anchor nick falls back to null text when anchor_info is
	 * missing. A null group name throws at the nameplate step, after the earlier fields have
	 * already been set.
	 */
	private final void bindTreasureGroup(TreasureGroupInfo treasureGroupInfo) {
		if (treasureGroupInfo == null) {
			return;
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding1 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		fragmentDialogLiveCherishBinding.includeCherishGroup.headAvatar.setOnClickListener(this);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = this.binding;
		if (fragmentDialogLiveCherishBinding2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding2 = null;
		}
		TextView textView = fragmentDialogLiveCherishBinding2.includeCherishGroup.nickName;
		UserInfo anchor_info = treasureGroupInfo.getAnchor_info();
		textView.setText(anchor_info != null ? anchor_info.nick : null);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		fragmentDialogLiveCherishBinding3.includeCherishGroup.integralText.setText(treasureGroupInfo.getIntegral());
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding4 = null;
		}
		// The rank is boxed and written as its decimal text, so rank 3 shows "3". The integral and
		// fans_num values are set as the getters return them.
		fragmentDialogLiveCherishBinding4.includeCherishGroup.rankText.setText(String.valueOf(Integer.valueOf(treasureGroupInfo.getRank())));
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = this.binding;
		if (fragmentDialogLiveCherishBinding5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding5 = null;
		}
		fragmentDialogLiveCherishBinding5.includeCherishGroup.fansNumText.setText(treasureGroupInfo.getFans_num());
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = this.binding;
		if (fragmentDialogLiveCherishBinding6 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding6 = null;
		}
		fragmentDialogLiveCherishBinding6.includeCherishGroup.headAvatar.bindUser(treasureGroupInfo.getAnchor_info(), 0, null);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding7 = this.binding;
		if (fragmentDialogLiveCherishBinding7 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding7 = null;
		}
		// These header views send their clicks to onClick, which dispatches by view id.
		fragmentDialogLiveCherishBinding7.includeCherishGroup.hostHelpIcon.setOnClickListener(this);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding8 = this.binding;
		if (fragmentDialogLiveCherishBinding8 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding8 = null;
		}
		fragmentDialogLiveCherishBinding8.includeCherishGroup.tvCherishSuperGroupList.setOnClickListener(this);
		// When LiveRoomJNI.isRoomOwner() is true, the super-group icon is shown and clickable. Otherwise it
		// is hidden with View.GONE (8).
		if (LiveRoomJNI.isRoomOwner()) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding9 = this.binding;
			if (fragmentDialogLiveCherishBinding9 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding9 = null;
			}
			fragmentDialogLiveCherishBinding9.includeCherishGroup.superGroupIcon.setVisibility(View.VISIBLE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding10 = this.binding;
			if (fragmentDialogLiveCherishBinding10 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding10 = null;
			}
			fragmentDialogLiveCherishBinding10.includeCherishGroup.superGroupIcon.setOnClickListener(this);
		} else {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding11 = this.binding;
			if (fragmentDialogLiveCherishBinding11 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding11 = null;
			}
			fragmentDialogLiveCherishBinding11.includeCherishGroup.superGroupIcon.setVisibility(View.GONE);
		}
		String name = treasureGroupInfo.getName();
		// checkNotNull makes a missing group name throw a NullPointerException at this step.
		Intrinsics.checkNotNull(name);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding12 = this.binding;
		if (fragmentDialogLiveCherishBinding12 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding1 = fragmentDialogLiveCherishBinding12;
		}
		// bindFansInfo calls the same setData on the fans nameplate but passes true and 1 in the
		// third and last positions.
		fragmentDialogLiveCherishBinding1.includeCherishGroup.nameplate.setData(name, treasureGroupInfo.getFans_level(), false, treasureGroupInfo.getWinner_rank(), 2);
	}

	/**
	 * Only the pay view model holder is built here, and it is lazy, so no store lookup happens
	 * until the first getPayViewModel call.
	 */
	public LiveCherishDialog() {
		this.payViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
	}

	/**
	 * Each add method creates a new page fragment, keeps it in its field and appends it to
	 * fragments. fragments must already exist, which setupViewPager ensures by assigning a new
	 * list before calling these.
	 */
	private final void addGiftFragment() {
		this.giftFragment = new LiveCherishGiftFragment();
		ArrayList<Fragment> arrayList = this.fragments;
		Intrinsics.checkNotNull(arrayList);
		LiveCherishGiftFragment liveCherishGiftFragment = this.giftFragment;
		Intrinsics.checkNotNull(liveCherishGiftFragment);
		arrayList.add(liveCherishGiftFragment);
	}

	private final void addListFragment() {
		this.listFragment = new LiveCherishListFragment();
		ArrayList<Fragment> arrayList = this.fragments;
		Intrinsics.checkNotNull(arrayList);
		LiveCherishListFragment liveCherishListFragment = this.listFragment;
		Intrinsics.checkNotNull(liveCherishListFragment);
		arrayList.add(liveCherishListFragment);
	}

	private final void addTaskFragment() {
		this.taskFragment = new LiveCherishTaskFragment();
		ArrayList<Fragment> arrayList = this.fragments;
		Intrinsics.checkNotNull(arrayList);
		LiveCherishTaskFragment liveCherishTaskFragment = this.taskFragment;
		Intrinsics.checkNotNull(liveCherishTaskFragment);
		arrayList.add(liveCherishTaskFragment);
	}

	/**
	 * Fills the settled panel for a member: expiry, monthly contribution, accompany total, avatar,
	 * nick, progress bar, nameplate and guard medal. Only the first few steps tolerate a null
	 * argument. The VIP flag, next_threshold, level and winner_rank all pass through checkNotNull,
	 * so a null cherishFansInfo, or one missing any of those values, throws partway through.
	 */
	private final void bindFansInfo(CherishFansInfo cherishFansInfo) {
		boolean hasExpireTime = false;
		if (cherishFansInfo != null) {
			CharSequence expire_time = cherishFansInfo.getExpire_time();
			// An expiry is shown only when expire_time is a non-empty string. Otherwise the expire
			// text is not touched and keeps whatever it showed before.
			if (expire_time != null && expire_time.length() > 0) {
				hasExpireTime = true;
			}
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding0 = null;
		if (hasExpireTime) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
			if (fragmentDialogLiveCherishBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding = null;
			}
			TextView textView = fragmentDialogLiveCherishBinding.includeCherishHasSettled.expireTimeText;
			String stringById = App.getStringRes(R.string.cherish_task_finish);
			Object[] objArr = new Object[1];
			Long valueOf = null;
			if (cherishFansInfo != null) {
				String expire_time2 = cherishFansInfo.getExpire_time();
				if (expire_time2 != null) {
					// expire_time is parsed as a decimal long, so a non-numeric string throws
					// NumberFormatException. The parsed value is formatted by
					// TimeFormatUtils.formatTime and placed into the cherish_task_finish template.
					valueOf = Long.parseLong(expire_time2);
				}
			}
			Intrinsics.checkNotNull(valueOf);
			objArr[0] = TimeFormatUtils.formatTime(valueOf);
			textView.setText(TextFormatUtils.format2(stringById, objArr));
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = this.binding;
		if (fragmentDialogLiveCherishBinding2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding2 = null;
		}
		// month_cont is boxed and placed into the cherish_month_contribute template. With no fans
		// info, null is passed to format2 instead.
		fragmentDialogLiveCherishBinding2.includeCherishHasSettled.monthContributeText.setText(TextFormatUtils.format2(App.getStringRes(R.string.cherish_month_contribute),
				cherishFansInfo != null ? Integer.valueOf(cherishFansInfo.getMonth_cont()) : null));
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		fragmentDialogLiveCherishBinding3.includeCherishHasSettled.accompanyText.setText(TextFormatUtils.format2(App.getStringRes(R.string.cherish_fans_accompany),
				cherishFansInfo != null ? cherishFansInfo.getAcc_accompany() : null));
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding4 = null;
		}
		fragmentDialogLiveCherishBinding4.includeCherishHasSettled.fansAvatar.setUserInfo(cherishFansInfo != null ? cherishFansInfo.getFans_detail() : null);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = this.binding;
		if (fragmentDialogLiveCherishBinding5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding5 = null;
		}
		UserNickTextView userNickTextView = fragmentDialogLiveCherishBinding5.includeCherishHasSettled.fansNickText;
		UserInfo fans_detail;
		String str;
		if (cherishFansInfo != null && (fans_detail = cherishFansInfo.getFans_detail()) != null) {
			str = fans_detail.nick;
		} else {
			str = null;
		}
		UserInfo fans_detail2;
		Boolean bool;
		if (cherishFansInfo != null && (fans_detail2 = cherishFansInfo.getFans_detail()) != null) {
			bool = fans_detail2.isVip();
		} else {
			bool = null;
		}
		// The VIP flag must be present: a null fans info or a null fans_detail throws here, before
		// the nick is set.
		Intrinsics.checkNotNull(bool);
		userNickTextView.setNick(str, bool);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = this.binding;
		if (fragmentDialogLiveCherishBinding6 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding6 = null;
		}
		// The seek bar is disabled so it cannot be dragged; it only displays progress.
		fragmentDialogLiveCherishBinding6.includeCherishHasSettled.progressBar.setEnabled(false);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding7 = this.binding;
		if (fragmentDialogLiveCherishBinding7 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding7 = null;
		}
		SeekBar seekBar = fragmentDialogLiveCherishBinding7.includeCherishHasSettled.progressBar;
		// The maximum is next_threshold and the progress is accompany. For example, accompany 30
		// with next_threshold 100 fills the bar to 30 of 100.
		Integer next_threshold = cherishFansInfo != null ? cherishFansInfo.getNext_threshold() : null;
		Intrinsics.checkNotNull(next_threshold);
		seekBar.setMax(next_threshold);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding8 = this.binding;
		if (fragmentDialogLiveCherishBinding8 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding8 = null;
		}
		fragmentDialogLiveCherishBinding8.includeCherishHasSettled.progressBar.setProgress(cherishFansInfo.getAccompany());
		// The label order depends on the environment. With accompany 30 and next_threshold 100,
		// the test environment shows "100/30" and any other environment shows "30/100".
		if (ApiConfig.isTestEnv()) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding9 = this.binding;
			if (fragmentDialogLiveCherishBinding9 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding9 = null;
			}
			fragmentDialogLiveCherishBinding9.includeCherishHasSettled.progressText.setText(cherishFansInfo.getNext_threshold() + "/" + cherishFansInfo.getAccompany());
		} else {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding10 = this.binding;
			if (fragmentDialogLiveCherishBinding10 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding10 = null;
			}
			fragmentDialogLiveCherishBinding10.includeCherishHasSettled.progressText.setText(cherishFansInfo.getAccompany() + "/" + cherishFansInfo.getNext_threshold());
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding11 = this.binding;
		if (fragmentDialogLiveCherishBinding11 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding11 = null;
		}
		CherishNameplateView cherishNameplateView = fragmentDialogLiveCherishBinding11.includeCherishHasSettled.nameplate;
		String group_name = cherishFansInfo.getGroup_name();
		Integer level = cherishFansInfo.getLevel();
		// level and winner_rank must both be non-null, or checkNotNull throws before the nameplate
		// is set.
		Intrinsics.checkNotNull(level);
		int intValue = level;
		Integer winner_rank = cherishFansInfo.getWinner_rank();
		Intrinsics.checkNotNull(winner_rank);
		cherishNameplateView.setData(group_name, intValue, true, winner_rank, 1);
		int guard_type = cherishFansInfo.getGuard_type();
		// Only the platinum and silver GuardType codes get a medal image. Any other guard_type
		// hides the medal.
		if (guard_type == GuardStarDialog.GuardType.PLATINUM.getCode()) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding12 = this.binding;
			if (fragmentDialogLiveCherishBinding12 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding12 = null;
			}
			fragmentDialogLiveCherishBinding12.includeCherishHasSettled.medalIcon.setVisibility(View.VISIBLE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding13 = this.binding;
			if (fragmentDialogLiveCherishBinding13 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding13 = null;
			}
			fragmentDialogLiveCherishBinding13.includeCherishHasSettled.medalIcon.setImageResource(R.drawable.ic_guard_star_medal_platinum);
		} else if (guard_type == GuardStarDialog.GuardType.SILVER.getCode()) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding14 = this.binding;
			if (fragmentDialogLiveCherishBinding14 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding14 = null;
			}
			fragmentDialogLiveCherishBinding14.includeCherishHasSettled.medalIcon.setVisibility(View.VISIBLE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding15 = this.binding;
			if (fragmentDialogLiveCherishBinding15 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding15 = null;
			}
			fragmentDialogLiveCherishBinding15.includeCherishHasSettled.medalIcon.setImageResource(R.drawable.ic_guard_star_medal_silver);
		} else {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding16 = this.binding;
			if (fragmentDialogLiveCherishBinding16 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding16 = null;
			}
			fragmentDialogLiveCherishBinding16.includeCherishHasSettled.medalIcon.setVisibility(View.GONE);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding17 = this.binding;
		if (fragmentDialogLiveCherishBinding17 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding0 = fragmentDialogLiveCherishBinding17;
		}
		// Clicks on the fans avatar go to onClick, which dispatches by view id.
		fragmentDialogLiveCherishBinding0.includeCherishHasSettled.fansAvatar.setOnClickListener(this);
	}

	/**
	 * Asks the view model to load fans info for the owner's uid, then observes the result with
	 * this fragment as lifecycle owner. It runs at view creation for non-owners, on the error
	 * view's retry, and after a successful join. Because the cached observer instance is reused,
	 * LiveData ignores the repeated observe call, so each call starts a new load without stacking
	 * listeners.
	 */
	private final void observeFansInfo() {
		CherishSettingViewModel cherishSettingViewModel = this.viewModel;
		if (cherishSettingViewModel != null) {
			cherishSettingViewModel.loadFansInfo(getGroupViewModel().ownerUid());
		}
		if (this.fansObserver == null) {
			this.fansObserver = info -> onFansInfoChanged(this, info);
		}
		CherishSettingViewModel cherishSettingViewModel2 = this.viewModel;
		if (cherishSettingViewModel2 != null) {
			LiveData<CherishFansInfo> fansInfoData = cherishSettingViewModel2.getFansInfo();
			if (fansInfoData != null) {
				Observer<CherishFansInfo> observer = this.fansObserver;
				Intrinsics.checkNotNull(observer);
				fansInfoData.observe(this, observer);
			}
		}
	}

	/**
	 * Caches the emitted fans info and picks the panel. A uid of 0 shows the error view with
	 * retry. An in_group of 0 shows the join panel. Anything else, including a null emission,
	 * shows and binds the settled panel. A null emission reaches bindFansInfo and throws at its
	 * first checkNotNull.
	 */
	private static final void onFansInfoChanged(LiveCherishDialog liveCherishDialog, CherishFansInfo cherishFansInfo) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		liveCherishDialog.fansInfo = cherishFansInfo;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = null;
		// Example: an emission with uid 0 takes this branch whatever in_group is, because the uid
		// check comes first.
		if (cherishFansInfo != null && cherishFansInfo.getUid() == 0) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding2 = null;
			}
			fragmentDialogLiveCherishBinding2.includeCherishHasSettled.unsettledLayout.setVisibility(View.VISIBLE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding3 = null;
			}
			fragmentDialogLiveCherishBinding3.includeCherishHasSettled.settledLayout.setVisibility(View.GONE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding4 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding4 = null;
			}
			fragmentDialogLiveCherishBinding4.noDataCherishError.setVisibility(View.VISIBLE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding5 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding5 = null;
			}
			fragmentDialogLiveCherishBinding5.noDataCherishError.show();
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding6 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			} else {
				fragmentDialogLiveCherishBinding = fragmentDialogLiveCherishBinding6;
			}
			// A click on the error view re-runs observeFansInfo. The error view hides again only
			// when a later emission has a nonzero uid.
			fragmentDialogLiveCherishBinding.noDataCherishError.setOnClickListener(view -> onErrorViewClick(liveCherishDialog, view));
		} else {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding7 = liveCherishDialog.binding;
			if (fragmentDialogLiveCherishBinding7 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding7 = null;
			}
			fragmentDialogLiveCherishBinding7.noDataCherishError.setVisibility(View.GONE);
			// Only in_group exactly 0 leads to the join panel; any other value, such as 1, falls
			// through to the settled branch.
			if (cherishFansInfo != null && cherishFansInfo.getIn_group() == 0) {
				liveCherishDialog.showNotSettled();
			} else {
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding8 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding8 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding8 = null;
				}
				fragmentDialogLiveCherishBinding8.includeCherishHasSettled.unsettledLayout.setVisibility(View.VISIBLE);
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding9 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding9 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding9 = null;
				}
				fragmentDialogLiveCherishBinding9.includeCherishHasSettled.settledLayout.setVisibility(View.GONE);
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding10 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding10 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding10 = null;
				}
				fragmentDialogLiveCherishBinding10.noDataCherishError.setVisibility(View.GONE);
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding11 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding11 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding11 = null;
				}
				// The join button is wired here as well as in showNotSettled, and both routes end
				// in onClick.
				fragmentDialogLiveCherishBinding11.includeCherishHasSettled.joinButton.setOnClickListener(liveCherishDialog);
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding12 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding12 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding12 = null;
				}
				fragmentDialogLiveCherishBinding12.includeCherishHasSettled.fansAvatar.setUserInfo(cherishFansInfo != null ? cherishFansInfo.getFans_detail() : null);
				// showSettled rebuilds the tabs and pager before bindFansInfo fills the fields. If
				// bindFansInfo throws, the pager is already in place.
				liveCherishDialog.showSettled();
				liveCherishDialog.bindFansInfo(cherishFansInfo);
			}
		}
	}

	/**
	 * Retry path for the error view. The uid-0 branch of onFansInfoChanged hides the error view
	 * again on the next emission with a nonzero uid.
	 */
	private static final void onErrorViewClick(LiveCherishDialog liveCherishDialog, View view) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		liveCherishDialog.observeFansInfo();
	}

	/**
	 * Builds a fresh page list and adapter on every call and attaches them to the pager. Viewers
	 * get 3 pages (task, gift, list) and the room owner gets 2 (task, list). Any exception while
	 * wiring the pager is caught and only logged, leaving the pager in whatever state it reached.
	 */
	private final void setupViewPager() {
		this.fragments = new ArrayList<>();
		addTaskFragment();
		// Page order is task, then gift unless LiveRoomJNI.isRoomOwner() is true, then list. It must match
		// the tab titles built in setupTabs, which branch on the same check.
		if (!LiveRoomJNI.isRoomOwner()) {
			addGiftFragment();
		}
		addListFragment();
		try {
			// getChildFragmentManager makes the pages child fragments of this dialog.
			this.pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), this.fragments);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
			if (fragmentDialogLiveCherishBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding = null;
			}
			RTLSupportViewPager rTLSupportViewPager = fragmentDialogLiveCherishBinding.includeCherishHasSettled.viewPager;
			if (rTLSupportViewPager != null) {
				ArrayList<Fragment> arrayList = this.fragments;
				Intrinsics.checkNotNull(arrayList);
				// The offscreen limit equals the page count, so every page stays created; for
				// example, with 3 pages a limit of 3 keeps all of them alive.
				rTLSupportViewPager.setOffscreenPageLimit(arrayList.size());
			}
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
			if (fragmentDialogLiveCherishBinding3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding3 = null;
			}
			RTLSupportViewPager rTLSupportViewPager2 = fragmentDialogLiveCherishBinding3.includeCherishHasSettled.viewPager;
			if (rTLSupportViewPager2 != null) {
				rTLSupportViewPager2.addOnPageChangeListener(this);
			}
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
			if (fragmentDialogLiveCherishBinding4 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding4 = null;
			}
			RTLSupportViewPager rTLSupportViewPager3 = fragmentDialogLiveCherishBinding4.includeCherishHasSettled.viewPager;
			if (rTLSupportViewPager3 != null) {
				rTLSupportViewPager3.setAdapter(this.pagerAdapter);
			}
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = this.binding;
			if (fragmentDialogLiveCherishBinding5 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding5 = null;
			}
			RTLSupportViewPager rTLSupportViewPager4 = fragmentDialogLiveCherishBinding5.includeCherishHasSettled.viewPager;
			if (rTLSupportViewPager4 != null) {
				// Reapplies the last selected index after the adapter is replaced, so a rebuild
				// keeps the tab the user was on.
				rTLSupportViewPager4.setCurrentItem(this.currentPage);
			}
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = this.binding;
			if (fragmentDialogLiveCherishBinding6 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			} else {
				fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding6;
			}
			RTLSupportViewPager rTLSupportViewPager5 = fragmentDialogLiveCherishBinding2.includeCherishHasSettled.viewPager;
			if (rTLSupportViewPager5 != null) {
				rTLSupportViewPager5.setCurrentItem(this.currentPage);
			}
		} catch (Exception exception) {
			Logger.e("initFragments", exception.getMessage());
		}
	}

	/**
	 * Shows the join panel in place of the settled panel and fills it: a grid of function entries,
	 * the join button, the agreement link, a shadow and the price lines. fansInfo must be set
	 * before the call, because the join-price line runs checkNotNull on it; onFansInfoChanged
	 * stores the value before calling here. It also starts observing the join result.
	 */
	private final void showNotSettled() {
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		IncludeCherishHasNotSettledBinding includeCherishHasNotSettledBinding = fragmentDialogLiveCherishBinding.includeCherishHasNotSettled;
		Intrinsics.checkNotNullExpressionValue(includeCherishHasNotSettledBinding, "includeCherishHasNotSettled");
		includeCherishHasNotSettledBinding.getRoot().setVisibility(View.VISIBLE);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = this.binding;
		if (fragmentDialogLiveCherishBinding2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding2 = null;
		}
		fragmentDialogLiveCherishBinding2.includeCherishHasSettled.getRoot().setVisibility(View.GONE);
		includeCherishHasNotSettledBinding.cherishFunctionList.setHasFixedSize(true);
		// Four columns: the six function entries fill one row of 4 and a second row of 2.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		includeCherishHasNotSettledBinding.cherishFunctionList.setLayoutManager(gridLayoutManager);
		// Taps on grid entries are delivered to onItemClick on this fragment.
		CherishFunctionAdapter adapter = new CherishFunctionAdapter(this);
		this.cherishFunctionAdapter = adapter;
		includeCherishHasNotSettledBinding.cherishFunctionList.setAdapter(adapter);
		this.functionBeans.clear();
		int length = this.functionNames.length;
		// Pairs icon i with name i, giving six beans in the order the arrays list them.
		for (int i = 0; i < length; i++) {
			CherishFunctionBean cherishFunctionBean = new CherishFunctionBean(this.functionIcons[i], this.functionNames[i]);
			this.functionBeans.add(cherishFunctionBean);
		}
		CherishFunctionAdapter adapter2 = this.cherishFunctionAdapter;
		if (adapter2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("cherishFunctionAdapter");
			adapter2 = null;
		}
		adapter2.setData(this.functionBeans);
		ConstraintLayout constraintLayout = includeCherishHasNotSettledBinding.lyJoin;
		Intrinsics.checkNotNullExpressionValue(constraintLayout, "lyJoin");
		// The join button gets a left-to-right gradient between the two colours given.
		new ViewStyler(constraintLayout)
				.gradient(new int[]{Color.parseColor("#FF8962"), Color.parseColor("#FF4482")},
				GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0f, 0, 0);
		includeCherishHasNotSettledBinding.lyJoin.setOnClickListener(this);
		includeCherishHasNotSettledBinding.tvAgreement.setOnClickListener(this);
		// Every entry is set to 0 before the array is passed to the shadow as its corner radii.
		float[] cornerRadii = new float[8];
		int radiiLength = cornerRadii.length;
		int j = 0;
		while (j < radiiLength) {
			cornerRadii[j] = 0.0f;
			j = j + 1;
		}
		includeCherishHasNotSettledBinding.shadowLayout.getShadowConfig()
				.setDistance(1, 1.0f)
				.setColor(App.getDrawableById(com.km.tim.R.color.color_0D000000))
				.setOffsetX(1, 0.0f)
				.setOffsetY(1, 0.0f)
				.setSpread(1, -1.0f)
				.setCornerRadii(cornerRadii)
				.setInset(false)
				.setEnabled(true)
				.setCenterVisible(false)
				.setClipInner(false)
				.commit();
		CherishFansInfo cherishFansInfo = this.fansInfo;
		// Only an is_first_join of exactly 1 shows the three promo lines: origin_price struck
		// through, join_price as the first-join price, and the discount. Any other value, or no
		// fans info, hides all three. For example, origin_price 100 and join_price 50 show a
		// crossed-out 100 beside 50.
		if (cherishFansInfo != null && cherishFansInfo.is_first_join() == 1) {
			TextView textView = includeCherishHasNotSettledBinding.tvJoinCoins;
			String stringById = ViewUtils.getString(R.string.cherish_join_with_coin);
			Object[] objArr = new Object[1];
			CherishFansInfo cherishFansInfo2 = this.fansInfo;
			objArr[0] = cherishFansInfo2 != null ? Integer.valueOf(cherishFansInfo2.getOrigin_price()) : null;
			textView.setText(TextFormatUtils.format2(stringById, objArr));
			// strike-through text with anti-aliasing
			includeCherishHasNotSettledBinding.tvJoinCoins.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			TextView textView3 = includeCherishHasNotSettledBinding.tvFirstCoin;
			String stringById2 = ViewUtils.getString(R.string.cherish_first_join_coins);
			Object[] objArr2 = new Object[1];
			CherishFansInfo cherishFansInfo3 = this.fansInfo;
			Intrinsics.checkNotNull(cherishFansInfo3);
			objArr2[0] = cherishFansInfo3.getJoin_price();
			textView3.setText(TextFormatUtils.format2(stringById2, objArr2));
			TextView textView4 = includeCherishHasNotSettledBinding.tvDiscount;
			String stringById3 = ViewUtils.getString(R.string.cherish_first_discount);
			Object[] objArr3 = new Object[1];
			CherishFansInfo cherishFansInfo4 = this.fansInfo;
			Intrinsics.checkNotNull(cherishFansInfo4);
			objArr3[0] = cherishFansInfo4.getDiscount();
			textView4.setText(TextFormatUtils.format2(stringById3, objArr3));
			HSingTextXView tvJoinCoins = includeCherishHasNotSettledBinding.tvJoinCoins;
			Intrinsics.checkNotNullExpressionValue(tvJoinCoins, "tvJoinCoins");
			ViewUtils.show(tvJoinCoins);
			HSingTextXView tvFirstCoin = includeCherishHasNotSettledBinding.tvFirstCoin;
			Intrinsics.checkNotNullExpressionValue(tvFirstCoin, "tvFirstCoin");
			ViewUtils.show(tvFirstCoin);
			HSingTextXView tvDiscount = includeCherishHasNotSettledBinding.tvDiscount;
			Intrinsics.checkNotNullExpressionValue(tvDiscount, "tvDiscount");
			ViewUtils.show(tvDiscount);
		} else {
			HSingTextXView tvJoinCoins = includeCherishHasNotSettledBinding.tvJoinCoins;
			Intrinsics.checkNotNullExpressionValue(tvJoinCoins, "tvJoinCoins");
			ViewUtils.hide(tvJoinCoins);
			HSingTextXView tvFirstCoin = includeCherishHasNotSettledBinding.tvFirstCoin;
			Intrinsics.checkNotNullExpressionValue(tvFirstCoin, "tvFirstCoin");
			ViewUtils.hide(tvFirstCoin);
			HSingTextXView tvDiscount = includeCherishHasNotSettledBinding.tvDiscount;
			Intrinsics.checkNotNullExpressionValue(tvDiscount, "tvDiscount");
			ViewUtils.hide(tvDiscount);
		}
		// This line is filled on both branches, and checkNotNull throws here when fansInfo is
		// null.
		TextView textView5 = includeCherishHasNotSettledBinding.tvJoinInFirstCoins;
		String stringById4 = ViewUtils.getString(R.string.cherish_join_in_first_coins);
		Object[] objArr4 = new Object[1];
		CherishFansInfo cherishFansInfo5 = this.fansInfo;
		Intrinsics.checkNotNull(cherishFansInfo5);
		objArr4[0] = cherishFansInfo5.getJoin_price();
		textView5.setText(TextFormatUtils.format2(stringById4, objArr4));
		// The join observer is created once, and observing it again on a later showNotSettled call
		// is ignored by LiveData.
		if (this.joinObserver == null) {
			this.joinObserver = resource -> onJoinResult(this, resource);
		}
		LiveData<ApiResult<Boolean>> joinResult = this.viewModel.getJoinResult();
		if (joinResult != null) {
			Observer<ApiResult<Boolean>> observer = this.joinObserver;
			Intrinsics.checkNotNull(observer);
			joinResult.observe(this, observer);
		}
	}

	/**
	 * Handles the join response, and a non-empty error message takes precedence over data. Error
	 * code 40100 opens a recharge prompt through the pay view model; other errors are shown as a
	 * toast. With no error, data true switches to the settled panel and reloads fans info, and
	 * false shows a failure toast. Null data with no error fails checkNotNull.
	 */
	private static final void onJoinResult(LiveCherishDialog liveCherishDialog, ApiResult<Boolean> resource) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		Intrinsics.checkNotNullParameter(resource, "it");
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = null;
		if (!TextUtils.isEmpty(resource.error.message)) {
			// Only code 40100 leads to the prompt. InsufficientBalanceHandler is passed as its
			// callback and opens recharge only when invoked with true.
			if (resource.error.code == 40100) {
				liveCherishDialog.getPayViewModel().showDialog(RouteConstants.RECHARGE,
						LocalizedStrings.getInstance().getString(com.km.tim.R.string.error_10022),
						LocalizedStrings.getInstance().getString(R.string.go_to_pay), Boolean.TRUE, null,
						new InsufficientBalanceHandler(liveCherishDialog));
			} else {
				ToastUtils.show(liveCherishDialog.getContext(), resource.error.message);
			}
		} else {
			Boolean data = resource.data;
			Intrinsics.checkNotNull(data);
			if (data) {
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
					fragmentDialogLiveCherishBinding2 = null;
				}
				fragmentDialogLiveCherishBinding2.includeCherishHasSettled.unsettledLayout.setVisibility(View.VISIBLE);
				FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = liveCherishDialog.binding;
				if (fragmentDialogLiveCherishBinding3 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				} else {
					fragmentDialogLiveCherishBinding = fragmentDialogLiveCherishBinding3;
				}
				fragmentDialogLiveCherishBinding.includeCherishHasSettled.settledLayout.setVisibility(View.GONE);
				// The settled panel appears before fresh fans info arrives. The reload started by
				// observeFansInfo then re-runs onFansInfoChanged, which binds the new values.
				liveCherishDialog.showSettled();
				liveCherishDialog.observeFansInfo();
			} else {
				ToastUtils.show(liveCherishDialog.getContext(), App.getStringRes(R.string.cherish_join_fail));
			}
		}
	}

	/**
	 * Swaps to the settled panel, sets its shadow, then rebuilds the tabs and the pager. It can
	 * run several times in one dialog's life, for example after a join and again on the reload
	 * that follows. Each run builds new tabs and new page fragments.
	 */
	private final void showSettled() {
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		fragmentDialogLiveCherishBinding.includeCherishHasNotSettled.getRoot().setVisibility(View.GONE);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		fragmentDialogLiveCherishBinding3.includeCherishHasSettled.getRoot().setVisibility(View.VISIBLE);
		float[] cornerRadii = new float[8];
		int length = cornerRadii.length;
		for (int i = 0; i < length; i = i + 1) {
			cornerRadii[i] = 0.0f;
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding4;
		}
		fragmentDialogLiveCherishBinding2.includeCherishHasSettled.shadowView.getShadowConfig()
				.setDistance(1, 2.0f)
				.setColor(App.getDrawableById(com.km.tim.R.color.color_08000000))
				.setOffsetX(1, 0.0f)
				.setOffsetY(1, 0.0f)
				.setSpread(1, -2.0f)
				.setCornerRadii(cornerRadii)
				.setInset(false)
				.setEnabled(true)
				.setCenterVisible(false)
				.setClipInner(false)
				.commit();
		// Both calls branch on the same owner check, so tab i and page i describe the same
		// content.
		setupTabs();
		setupViewPager();
	}

	/**
	 * Gives the edit button a left-to-right gradient with 40dp passed for all four corners, and
	 * sends its clicks to onClick.
	 */
	private final void styleEditButton() {
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		HSingTextXView textView = fragmentDialogLiveCherishBinding.includeCherishHasSettled.tvCherishEdit;
		Intrinsics.checkNotNullExpressionValue(textView, "tvCherishEdit");
		new ViewStyler(textView)
				.gradient(new int[]{Color.parseColor("#FF8C61"), Color.parseColor("#FF4383")},
				GradientDrawable.Orientation.LEFT_RIGHT, 0, 0.0f, 0, 0)
				.corners(DensityUtils.dp2px(40.0f), DensityUtils.dp2px(40.0f), DensityUtils.dp2px(40.0f), DensityUtils.dp2px(40.0f));
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding3;
		}
		fragmentDialogLiveCherishBinding2.includeCherishHasSettled.tvCherishEdit.setOnClickListener(this);
	}

	/**
	 * Called only from onViewCreated's owner branch, after showSettled. It makes the not-settled
	 * container visible again, hides unsettledLayout and shows settledLayout.
	 */
	private final void showEmptyState() {
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		fragmentDialogLiveCherishBinding.includeCherishHasNotSettled.clCherishHasNotSettled.setVisibility(View.VISIBLE);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		fragmentDialogLiveCherishBinding3.includeCherishHasSettled.unsettledLayout.setVisibility(View.GONE);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding4;
		}
		fragmentDialogLiveCherishBinding2.includeCherishHasSettled.settledLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Tab titles must line up with the page order from setupViewPager. When LiveRoomJNI.isRoomOwner() is
	 * true there are 2 tabs (task, list); otherwise there are 3 (task, gift, list). Both places
	 * branch on the same check and must change together.
	 */
	private final void setupTabs() {
		this.tabAdapter = LiveRoomJNI.isRoomOwner()
				? new TabItemsData(new String[]{LocalizedStrings.getInstance().getString(R.string.cherish_love_task),
				LocalizedStrings.getInstance().getString(R.string.cherish_love_list)},
				new Boolean[]{Boolean.FALSE, Boolean.FALSE}, com.km.tim.R.dimen.line_15dp)
				: new TabItemsData(new String[]{LocalizedStrings.getInstance().getString(R.string.cherish_love_task),
				LocalizedStrings.getInstance().getString(R.string.cherish_love_gift),
				LocalizedStrings.getInstance().getString(R.string.cherish_love_list)},
				new Boolean[]{Boolean.FALSE, Boolean.FALSE, Boolean.FALSE}, com.km.tim.R.dimen.line_15dp);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding0 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		SpaceTabLayout2 spaceTabLayout2 = fragmentDialogLiveCherishBinding.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout2 != null) {
			spaceTabLayout2.setStyle(8);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = this.binding;
		if (fragmentDialogLiveCherishBinding2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding2 = null;
		}
		SpaceTabLayout2 spaceTabLayout22 = fragmentDialogLiveCherishBinding2.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout22 != null) {
			spaceTabLayout22.setTabTextStyle(com.km.tim.R.style.TabTextStyleInvisible);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		SpaceTabLayout2 spaceTabLayout23 = fragmentDialogLiveCherishBinding3.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout23 != null) {
			spaceTabLayout23.setTabTextSize(15);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding4 = null;
		}
		SpaceTabLayout2 spaceTabLayout24 = fragmentDialogLiveCherishBinding4.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout24 != null) {
			spaceTabLayout24.setSelectedBold(true);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = this.binding;
		if (fragmentDialogLiveCherishBinding5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding5 = null;
		}
		SpaceTabLayout2 spaceTabLayout25 = fragmentDialogLiveCherishBinding5.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout25 != null) {
			spaceTabLayout25.setLineResId(R.drawable.shape_bg_theme_round_red);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = this.binding;
		if (fragmentDialogLiveCherishBinding6 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding6 = null;
		}
		SpaceTabLayout2 spaceTabLayout26 = fragmentDialogLiveCherishBinding6.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout26 != null) {
			// The adapter from tabAdapter supplies the titles, so the strip has 2 or 3 tabs to
			// match the pages.
			spaceTabLayout26.setAdapter(this.tabAdapter);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding7 = this.binding;
		if (fragmentDialogLiveCherishBinding7 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding7 = null;
		}
		SpaceTabLayout2 spaceTabLayout27 = fragmentDialogLiveCherishBinding7.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout27 != null) {
			// Tab taps arrive at onTabClick, which moves the pager to the same index.
			spaceTabLayout27.setOnTabClickListener(this);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding8 = this.binding;
		if (fragmentDialogLiveCherishBinding8 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding0 = fragmentDialogLiveCherishBinding8;
		}
		// An anonymous class is used so the callback can pass itself to onTabLayoutReady, which
		// needs that exact instance to unregister it.
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				onTabLayoutReady(LiveCherishDialog.this, this);
			}
		};
		fragmentDialogLiveCherishBinding0.includeCherishHasSettled.spaceTabCherish.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Styles the tab strip once it has been laid out: a white background, and a white border on
	 * both the settled container and the tab strip. The corners get 1dp in the first two corner
	 * arguments and 0 in the other two.
	 */
	private static final void onTabLayoutReady(LiveCherishDialog liveCherishDialog, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = liveCherishDialog.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		// runs only once after the first layout
		fragmentDialogLiveCherishBinding.includeCherishHasSettled.spaceTabCherish.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = liveCherishDialog.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		fragmentDialogLiveCherishBinding3.includeCherishHasSettled.spaceTabCherish.setBackground(App.getDrawableById(com.km.login.R.color.white));
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = liveCherishDialog.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding4 = null;
		}
		ConstraintLayout constraintLayout = fragmentDialogLiveCherishBinding4.includeCherishHasSettled.clCherishHasSettled;
		Intrinsics.checkNotNullExpressionValue(constraintLayout, "clCherishHasSettled");
		new ViewStyler(constraintLayout).setBorder(App.getDrawableById(com.km.login.R.color.white), DensityUtils.dp2px(0.0f)).corners(DensityUtils.dp2px(1.0f), DensityUtils.dp2px(1.0f), 0.0f, 0.0f);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = liveCherishDialog.binding;
		if (fragmentDialogLiveCherishBinding5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding5;
		}
		SpaceTabLayout2 spaceTabLayout2 = fragmentDialogLiveCherishBinding2.includeCherishHasSettled.spaceTabCherish;
		Intrinsics.checkNotNullExpressionValue(spaceTabLayout2, "spaceTabCherish");
		new ViewStyler(spaceTabLayout2).setBorder(App.getDrawableById(com.km.login.R.color.white), DensityUtils.dp2px(0.0f)).corners(DensityUtils.dp2px(1.0f), DensityUtils.dp2px(1.0f), 0.0f, 0.0f);
	}

	/**
	 * Dismisses the dialog only when the pay result has no error message and its data is true. An
	 * error message leaves the dialog open, and null data with no error fails checkNotNull.
	 */
	private static final void onPayResult(LiveCherishDialog liveCherishDialog, ApiResult<Boolean> resource) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		Intrinsics.checkNotNullParameter(resource, "it");
		if (TextUtils.isEmpty(resource.error.message)) {
			Boolean data = resource.data;
			Intrinsics.checkNotNull(data);
			if (data) {
				liveCherishDialog.dismiss();
			}
		}
	}

	/**
	 * The value is cached even when it is null, but bindTreasureGroup returns early on null, so
	 * the header keeps its previous content.
	 */
	private static final void onTreasureGroupChanged(LiveCherishDialog liveCherishDialog, TreasureGroupInfo treasureGroupInfo) {
		Intrinsics.checkNotNullParameter(liveCherishDialog, "this$0");
		liveCherishDialog.treasureGroupInfo = treasureGroupInfo;
		liveCherishDialog.bindTreasureGroup(treasureGroupInfo);
	}

	/**
	 * Opens the help page in the in-app web view. Both help icons route here.
	 */
	private final void openHelpPage() {
		Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
		intent.putExtra("base_webview_url", ApiConfig.HELP_URL);
		startActivity(intent);
	}

	/**
	 * Opens the group page in the web view and passes the owner's uid as extra_gid.
	 */
	private final void openGroupPage() {
		Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
		intent.putExtra("base_webview_url", ApiConfig.GROUP_URL);
		intent.putExtra("extra_gid", getGroupViewModel().ownerUid());
		startActivity(intent);
	}

	/**
	 * Only checks that the tapped entry is non-null; tapping a function entry triggers nothing
	 * else.
	 */
	@Override
	public void onItemClick(CherishFunctionBean cherishFunctionBean) {
		Intrinsics.checkNotNullParameter(cherishFunctionBean, "t");
	}

	/**
	 * Records the index and moves both the pager and the tab strip to it. When the pager's page
	 * actually changes, onPageSelected also fires and sets the same values again.
	 */
	@Override
	public void onTabClick(int i) {
		this.currentPage = i;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		RTLSupportViewPager rTLSupportViewPager = fragmentDialogLiveCherishBinding.includeCherishHasSettled.viewPager;
		if (rTLSupportViewPager != null) {
			rTLSupportViewPager.setCurrentItem(i);
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
		} else {
			fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding3;
		}
		SpaceTabLayout2 spaceTabLayout2 = fragmentDialogLiveCherishBinding2.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout2 != null) {
			spaceTabLayout2.setCurrentItem(i);
		}
	}

	/**
	 * Dispatches by view id; a null view matches no branch. The profile branches read the uid from
	 * the cached fansInfo or treasureGroupInfo and throw through checkNotNull if that data has not
	 * arrived. The settings branches pass the cached object as an extra even when it is null.
	 */
	@Override
	public void onClick(View view) {
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = null;
		Integer uid = null;
		Integer num = view != null ? Integer.valueOf(view.getId()) : null;
		if (num != null && num.intValue() == R.id.hp_cherish_fans) {
			Context context = requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
			CherishFansInfo cherishFansInfo = this.fansInfo;
			if (cherishFansInfo != null) {
				uid = cherishFansInfo.getUid();
			}
			Intrinsics.checkNotNull(uid);
			AppRouter.openUserPage(context, uid);
		} else if (num != null && num.intValue() == R.id.head_cherish) {
			Context context = requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
			TreasureGroupInfo groupInfo = this.treasureGroupInfo;
			if (groupInfo != null) {
				UserInfo anchor_info = groupInfo.getAnchor_info();
				if (anchor_info != null) {
					uid = anchor_info.uid;
				}
			}
			Intrinsics.checkNotNull(uid);
			AppRouter.openUserPage(context, uid);
		} else if (num != null && num.intValue() == R.id.lyJoin) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = this.binding;
			if (fragmentDialogLiveCherishBinding2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			} else {
				fragmentDialogLiveCherishBinding = fragmentDialogLiveCherishBinding2;
			}
			// A ticked checkbox sends 1 and an unticked one sends 0, for example
			// joinCherish(ownerUid, 1).
			int checked = fragmentDialogLiveCherishBinding.includeCherishHasNotSettled.checkBox.isChecked() ? 1 : 0;
			this.viewModel.joinCherish(getGroupViewModel().ownerUid(), checked);
		} else if (num != null && num.intValue() == R.id.tv_cherish_edit) {
			startActivity(new Intent(getContext(), LiveCherishSettingsHostActivity.class)
					.putExtra("treasure_group", this.treasureGroupInfo));
		} else if (num != null && num.intValue() == R.id.iv_cherish_help) {
			openHelpPage();
		} else if (num != null && num.intValue() == R.id.iv_cherish_host_help) {
			openHelpPage();
		} else if (num != null && num.intValue() == R.id.tv_cherish_super_group_list) {
			openGroupPage();
		} else if (num != null && num.intValue() == R.id.iv_cherish_super_group) {
			openGroupPage();
		} else if (num != null && num.intValue() == R.id.iv_cherish_fans_setting) {
			startActivity(new Intent(getContext(), LiveCherishSettingFansActivity.class)
					.putExtra("fans_info", this.fansInfo));
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The pay result is observed from onCreate, before any view exists. onPayResult only calls
		// dismiss and touches no views, so that is enough.
		super.onCreate(bundle);
		setStyle(1, com.km.tim.R.style.KRoomModeDialog);
		if (this.dismissObserver == null) {
			this.dismissObserver = resource -> onPayResult(this, resource);
		}
		CherishSettingViewModel cherishSettingViewModel = this.viewModel;
		if (cherishSettingViewModel != null) {
			LiveData<ApiResult<Boolean>> payResult = cherishSettingViewModel.getPayResult();
			if (payResult != null) {
				Observer<ApiResult<Boolean>> observer = this.dismissObserver;
				Intrinsics.checkNotNull(observer);
				payResult.observe(this, observer);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		// With attachToRoot true, inflate returns viewGroup when one is given and the inflated
		// layout when viewGroup is null. Both the binding and the returned view use whichever of
		// the two that is.
		View inflate = layoutInflater.inflate(R.layout.fragment_dialog_live_cherish, viewGroup, true);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = FragmentDialogLiveCherishBinding.bind(inflate);
		Intrinsics.checkNotNullExpressionValue(fragmentDialogLiveCherishBinding, "bind(...)");
		this.binding = fragmentDialogLiveCherishBinding;
		return inflate;
	}

	/**
	 * Removes every observer that was created from its LiveData, because the view model outlives
	 * this fragment. An observer that was never created, such as joinObserver when the join panel
	 * never showed, is skipped by its null check.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.dismissObserver != null && this.viewModel != null) {
			LiveData payResult = this.viewModel.getPayResult();
			if (payResult != null) {
				payResult.removeObserver(this.dismissObserver);
			}
		}
		if (this.groupObserver != null && this.viewModel != null) {
			LiveData treasureGroup = this.viewModel.getTreasureGroup();
			if (treasureGroup != null) {
				treasureGroup.removeObserver(this.groupObserver);
			}
		}
		if (this.fansObserver != null && this.viewModel != null) {
			LiveData fansInfoData = this.viewModel.getFansInfo();
			if (fansInfoData != null) {
				fansInfoData.removeObserver(this.fansObserver);
			}
		}
		if (this.joinObserver != null && this.viewModel != null) {
			LiveData joinResult = this.viewModel.getJoinResult();
			if (joinResult != null) {
				joinResult.removeObserver(this.joinObserver);
			}
		}
	}

	/**
	 * Required by OnPageChangeListener; the scroll state and scroll offsets are not used.
	 */
	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A swipe updates currentPage and the tab strip, so a later setupViewPager rebuild returns to
	 * this page.
	 */
	@Override
	public void onPageSelected(int i) {
		this.currentPage = i;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		SpaceTabLayout2 spaceTabLayout2 = fragmentDialogLiveCherishBinding.includeCherishHasSettled.spaceTabCherish;
		if (spaceTabLayout2 != null) {
			spaceTabLayout2.setCurrentItem(i);
		}
	}

	/**
	 * Runs on every start and reconfigures the window each time: full width (-1, MATCH_PARENT),
	 * wrapped height (-2, WRAP_CONTENT), a transparent background and bottom gravity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setLayout(-1, -2);
			}
		}
		Dialog dialog2 = getDialog();
		if (dialog2 != null) {
			Window window2 = dialog2.getWindow();
			if (window2 != null) {
				window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		Dialog dialog3 = getDialog();
		Window window3;
		WindowManager.LayoutParams layoutParams;
		if (dialog3 != null && (window3 = dialog3.getWindow()) != null) {
			layoutParams = window3.getAttributes();
		} else {
			layoutParams = null;
		}
		if (layoutParams != null) {
			// The gravity is set on the attributes object and only takes effect once it is written
			// back with setAttributes below.
			layoutParams.gravity = Gravity.BOTTOM;
		}
		Dialog dialog4 = getDialog();
		Window window4 = dialog4 != null ? dialog4.getWindow() : null;
		if (window4 != null) {
			window4.setAttributes(layoutParams);
		}
	}

	/**
	 * Loads and observes the group header for every user. When LiveRoomJNI.isRoomOwner() is true, the
	 * settled panel is shown directly with its empty state and edit button, and fans info is never
	 * fetched. Otherwise observeFansInfo fetches it and the observer picks the panel.
	 */
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		CherishSettingViewModel cherishSettingViewModel = this.viewModel;
		if (cherishSettingViewModel != null) {
			// The load is requested before observing; the observer still receives the latest value
			// when it attaches.
			cherishSettingViewModel.loadTreasureGroup(getGroupViewModel().ownerUid());
		}
		if (this.groupObserver == null) {
			this.groupObserver = info -> onTreasureGroupChanged(this, info);
		}
		CherishSettingViewModel cherishSettingViewModel2 = this.viewModel;
		if (cherishSettingViewModel2 != null) {
			LiveData<TreasureGroupInfo> treasureGroup = cherishSettingViewModel2.getTreasureGroup();
			if (treasureGroup != null) {
				Observer<TreasureGroupInfo> observer = this.groupObserver;
				Intrinsics.checkNotNull(observer);
				treasureGroup.observe(this, observer);
			}
		}
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding = this.binding;
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding2 = null;
		if (fragmentDialogLiveCherishBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding = null;
		}
		ConstraintLayout constraintLayout = fragmentDialogLiveCherishBinding.includeCherishHasSettled.clCherishHasSettled;
		Intrinsics.checkNotNullExpressionValue(constraintLayout, "clCherishHasSettled");
		// Both panels and the error view get a white border and 1dp rounding up front, whichever
		// panel is shown later.
		new ViewStyler(constraintLayout).setBorder(App.getDrawableById(com.km.login.R.color.white), 0.0f).corners(DensityUtils.dp2px(1.0f), DensityUtils.dp2px(1.0f), 0.0f, 0.0f);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding3 = this.binding;
		if (fragmentDialogLiveCherishBinding3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding3 = null;
		}
		ConstraintLayout constraintLayout2 = fragmentDialogLiveCherishBinding3.includeCherishHasNotSettled.clCherishHasNotSettled;
		Intrinsics.checkNotNullExpressionValue(constraintLayout2, "clCherishHasNotSettled");
		new ViewStyler(constraintLayout2).setBorder(App.getDrawableById(com.km.login.R.color.white), 0.0f).corners(DensityUtils.dp2px(1.0f), DensityUtils.dp2px(1.0f), 0.0f, 0.0f);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding4 = this.binding;
		if (fragmentDialogLiveCherishBinding4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding4 = null;
		}
		EmptyView emptyView = fragmentDialogLiveCherishBinding4.noDataCherishError;
		Intrinsics.checkNotNullExpressionValue(emptyView, "noDataCherishError");
		new ViewStyler(emptyView).setBorder(App.getDrawableById(com.km.login.R.color.white), 0.0f).corners(DensityUtils.dp2px(1.0f), DensityUtils.dp2px(1.0f), 0.0f, 0.0f);
		FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding5 = this.binding;
		if (fragmentDialogLiveCherishBinding5 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			fragmentDialogLiveCherishBinding5 = null;
		}
		HSingTextXView hSingTextXView = fragmentDialogLiveCherishBinding5.includeCherishGroup.tvCherishSuperGroupList;
		Intrinsics.checkNotNullExpressionValue(hSingTextXView, "tvCherishSuperGroupList");
		// The super-group list button gets a left-to-right gradient, with 50dp passed as a
		// rounding value.
		new ViewStyler(hSingTextXView)
				.gradient(new int[]{Color.parseColor("#FB6E30"), Color.parseColor("#FFAD41")},
				GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(50.0f), 0, 0);
		if (LiveRoomJNI.isRoomOwner()) {
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding6 = this.binding;
			if (fragmentDialogLiveCherishBinding6 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
				fragmentDialogLiveCherishBinding6 = null;
			}
			fragmentDialogLiveCherishBinding6.includeCherishHasNotSettled.getRoot().setVisibility(View.GONE);
			FragmentDialogLiveCherishBinding fragmentDialogLiveCherishBinding7 = this.binding;
			if (fragmentDialogLiveCherishBinding7 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mBinding");
			} else {
				fragmentDialogLiveCherishBinding2 = fragmentDialogLiveCherishBinding7;
			}
			fragmentDialogLiveCherishBinding2.includeCherishHasSettled.getRoot().setVisibility(View.VISIBLE);
			// For the owner, showSettled builds the 2-tab pager. showEmptyState then adjusts which
			// settled sub-layouts are visible, and styleEditButton wires the edit action.
			showSettled();
			showEmptyState();
			styleEditButton();
		} else {
			observeFansInfo();
		}
	}
}
