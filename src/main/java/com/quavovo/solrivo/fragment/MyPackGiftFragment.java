/*
 * Shows the backpack gifts of one type in a three-column grid, and loads them lazily the first
 * time the page becomes visible. The type comes from the "type" argument. Requests go through
 * LiveGiftManager, and the reply comes back as bus event 6202 tagged with that type. Replies for
 * other types are ignored, so several instances can listen to the same event.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lifecycle2.EventBus;

import bm.PackGiftAdapter;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.PackGiftItem;
import com.quavovo.solrivo.widgets.views.LineGridView;

import java.util.ArrayList;

import app.http2.NetworkUtils;

import xo.LiveGiftManager;

/**
 * 我的背包礼物页面
 */
public class MyPackGiftFragment extends BasicLazyLoadFragment implements
		EventBus.EventListener {

	private int giftType;
	private PackGiftAdapter packGiftAdapter;
	private EmptyView emptyView;
	/**
	 * Set once the first visible-triggered request has been sent. It prevents repeat requests and
	 * tells onActivityCreated to request again after the views are rebuilt.
	 */
	private boolean dataRequested;
	private ArrayList<PackGiftItem> packGiftItems;
	private LineGridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pack_gift, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getInstance().register(this, 6202);
		initViews();
		// A request sent before the grid existed had no list to fill, so it is repeated here.
		if (dataRequested) {
			requestPackGifts();
		}
	}

	private void initViews() {
		packGiftItems = new ArrayList<PackGiftItem>();
		packGiftAdapter = new PackGiftAdapter(packGiftItems);
		gridView = (LineGridView) getView().findViewById(R.id.gridview);
		gridView.setNumColumns(3);
		gridView.setSelectorColor(0);
		gridView.setAdapter(packGiftAdapter);
		emptyView = (EmptyView) getView().findViewById(R.id.nodata);
		emptyView.setNoDataText(R.string.no_pack_gift);
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty view hides it and retries the request for the same type.
				emptyView.hide();
				requestPackGifts();
			}
		});
		// 断网处理
		if (!NetworkUtils.isNetworkConnected()
				&& (packGiftItems == null || packGiftItems.size() == 0)) {
			// The list was just created empty, so this shows the offline state whenever the
			// network is down at view creation.
			emptyView.setNoDataText(com.km.tim.R.string.net_is_invalid_tip);
			emptyView.showConnectFailed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// 获取类型
		if (args != null) {
			giftType = args.getInt("type");
		}
	}

	private void requestPackGifts() {
		LiveGiftManager.getInstance().requestPackGiftList(giftType);
	}

	@Override
	public void onEvent(EventBus.BusEvent event) {
		switch (event.type) {
		// 我的背包礼物
		case 6202:
			// Unboxes the type carried by the reply and drops replies meant for another gift-type
			// tab.
			if ((Integer) event.extra != giftType) {
				return;
			}
			if (event.success) {
				ArrayList<PackGiftItem> list = (ArrayList<PackGiftItem>) event.data;
				updateGiftList(list);
			} else if (emptyView != null) {
				emptyView.showConnectFailed();
			}
			break;
		}
	}

	private void updateGiftList(ArrayList<PackGiftItem> packGiftItems) {
		// Replies that arrive before initViews has run are dropped.
		if (this.packGiftItems == null || packGiftAdapter == null)
			return;
		// Refills the list handed to the adapter in place instead of replacing it, so the fragment
		// and the adapter keep working on one list instance.
		this.packGiftItems.clear();
		this.packGiftItems.addAll(packGiftItems);
		if (this.packGiftItems.isEmpty()) {
			emptyView.setNoDataText(R.string.no_pack_gift);
			emptyView.showNoData();
		} else {
			emptyView.hide();
		}
		packGiftAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onLazyVisibilityChanged(boolean isVisibleToUser) {
		if (!isVisibleToUser || dataRequested)
			return;
		dataRequested = true;
		requestPackGifts();
	}
}
