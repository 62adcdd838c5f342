package com.km.tim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.message.InteractMsgAdapter;
import app.refresh.Refreshable;
import app.report.RecommendType;
import app.report.SensorsTracker;
import app.util.DisplayUtils;
import app.im2.ImMessageLoader;
import listview.ListPresenter;

import com.km.core.base.BasicFragment;
import com.km.core.storage.entity.IMCircleInteractMsg;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.tim.R;

import session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import lifecycle2.EventBus;

/**
 * Shows one interaction list. Its type comes from the EXTRA_TYPE argument.
 */
public class InteractMessageFragment extends BasicFragment implements Refreshable {

	private RecyclerView recyclerView;
	private HSingSwipeRefreshLayout refreshLayout;
	private LoadingDialogView loadingView;
	private EmptyView emptyView;
	private View rootView;
	private ListPresenter<IMCircleInteractMsg> listController;
	private InteractMsgAdapter adapter;
	private int type;
	public static String EXTRA_TYPE="extra_type";

	private void setupList() {
		// The 6dp top padding separates the first item from the tab strip.
		recyclerView.setPadding(0, DisplayUtils.dpToPx(6.0F), 0, 0);
		ImMessageLoader loader = new ImMessageLoader(this.type);
		adapter = new InteractMsgAdapter(getActivity(),new ArrayList<IMCircleInteractMsg>());
		listController = new ListPresenter<>(getActivity(), adapter, recyclerView, emptyView, refreshLayout, loadingView, loader);
		listController.setupList();
		listController.setEmptyTexts(UserSession.getString(R.string.empty_hint),null,0);
		// The callback's argument is not used by postRetryEvent.
		listController.setEmptyCallback(o -> postRetryEvent(o));
	}

	private void bindViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		refreshLayout = (HSingSwipeRefreshLayout) view.findViewById(R.id.mHSingSwipeRefreshLayout);
		loadingView = (LoadingDialogView) view.findViewById(R.id.mLoadingDialogView);
		loadingView.setBackgroundColor(UserSession.getColor(R.color.transparent));
		emptyView = (EmptyView) view.findViewById(R.id.mNoDataView2);
		emptyView.setBackgroundImg(R.drawable.ic_no_data);
	}

	private static void postRetryEvent(Object owner) {
		EventBus.EventMessage msg = new EventBus.EventMessage(422006);
		msg.type = 1;
		EventBus.getInstance().post(msg);
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		bindViews(rootView);
		setupList();
	}

	@Override
	protected void onFragmentVisible() {
		super.onFragmentVisible();
		refresh();
	}

	@Override
	public void refresh() {
		// This is a no-op until onLazyLoad has built the list. Every call, including each time the
		// fragment becomes visible, records a click event before refreshing.
		if (listController != null) {
			//统计点击次数
			HashMap<String, Object> params = new HashMap<>();
			params.put("noticeBtnType", RecommendType.DYNAMIC.getValue());
			SensorsTracker.trackEvent("click_notice_btn", params);
			listController.startRefresh();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_interact_messages, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adapter !=null)
		adapter.clear();
	}

	/**
	 * onLazyLoad reads rootView and type, so it must run after this method. Arguments must be set,
	 * or getArguments returns null and the next line throws.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle=getArguments();
		type=bundle.getInt(EXTRA_TYPE);
		rootView=view;
	}

}
