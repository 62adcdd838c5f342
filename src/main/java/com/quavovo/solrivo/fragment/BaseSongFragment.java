/*
 * A six-column grid list of songs with a banner header, which subclasses fill with data through
 * event-bus results. After lazy load, initViews wires the adapter, span lookup, spacing
 * decoration, scroll listener and swipe refresh. Results arrive in onEvent: event 524 replaces the
 * banners, and the ids set through setRequestIds either reset the list or append a page. Paging
 * state lives in pageIndex and pageNumber, which resetPaging overwrites. Visibility changes start
 * or stop the banner at adapter position 9, and re-page an empty list.
 */
package com.quavovo.solrivo.fragment;

import callback.ActivityResultHandler;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import songs.SongListAdapter;

import com.km.core.model.Banner;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import dp.BaseItemDecoration;

import java.util.ArrayList;

import scroll.ListScrollListener;

import util.DensityUtils;

public abstract class BaseSongFragment extends BasicUmengReportFragment implements EventBus.EventListener,
		ViewTreeObserver.OnGlobalLayoutListener, SongListAdapter.OnItemClickListener, SongListAdapter.OnHeaderClickListener,
		ListScrollListener.Callback, HSingSwipeRefreshLayout.OnRefreshListener, ActivityResultHandler {
	public RecyclerView recyclerView;
	private HSingSwipeRefreshLayout swipeRefreshLayout;
	protected EmptyView emptyView;
	private LoadingDialogView loadingView;
	/**
	 * Holds the list rows; it is created in onActivityCreated and passed by createAdapter, so
	 * later changes here reach the adapter.
	 */
	protected ArrayList<Object> dataList;
	protected ArrayList<Banner> banners;// banner图列表
	protected SongListAdapter adapter;
	/**
	 * After a successful load-more this is the item count, not a page count, so it works as an
	 * offset for the next request.
	 */
	protected int pageIndex;
	/**
	 * Counts pages only for list type 1; it is incremented when a result says more content
	 * follows.
	 */
	protected int pageNumber;

	protected int reservedIndex;

	private int refreshEventId;
	private int loadMoreEventId;

	private boolean firstLoad = true;

	/**
	 * Offsets follow the span sizes from SongSpanSizeLookup: full-width rows get side margins,
	 * two-column rows split into outer and inner margins, and three-column rows share each
	 * column's slack.
	 */
	public class SpacingDecoration extends BaseItemDecoration {
		protected int innerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
				App.getInstance().getResources().getDisplayMetrics());
		protected int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F,
				App.getInstance().getResources().getDisplayMetrics());
		protected int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F,
				App.getInstance().getResources().getDisplayMetrics());
		protected int bottomMargin = DensityUtils.dp2px(7);
		private int gap = DensityUtils.dp2px(3.5f);
		/**
		 * Width of one item in a three-column row once both side margins and four gaps are taken
		 * out of the screen width.
		 */
		private int itemWidth = (DensityUtils.getScreenWidth() - sideMargin * 2 - gap * 4) / 3;

		public SpacingDecoration(Context context) {
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
			int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
			int spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();
			// Position 9 is the full-width header, which gets no offsets at all.
			if (isHeaderPosition(position)) {
				setOffsets(position, outRect, 0, 0, 0, 0);
				return;
			}
			int left;
			// Only the first row gets 5dp of extra space on top.
			int top = position == 0 ? topMargin + DensityUtils.dp2px(5) : topMargin;
			int right;
			int bottom = bottomMargin;
			if (spanSize == 6) {
				// full-width item, side margin on both sides
				left = sideMargin;
				right = left;
			} else if (spanSize == 3) {
				// span by 3 columns, has one or two inner margin
				if (spanIndex % 2 != 0) {
					left = innerMargin;
					right = sideMargin;
				} else {
					left = sideMargin;
					right = innerMargin;
				}
			} else {
				// Each third of the screen holds an item plus slack. For example, with a 1080px
				// screen, 42px side margins and 10px gaps, itemWidth is 318 and the slack is 42.
				// The left column then gets 42/0, the middle column (spanIndex 2) 21/21, and the
				// right column (spanIndex 4, so 4 % 3 == 1) 0/42.
				if (spanIndex % 3 == 0) {
					left = sideMargin;
					right = (DensityUtils.getScreenWidth() / 3 - itemWidth) - left;
				} else if (spanIndex % 3 == 2) {
					left = (DensityUtils.getScreenWidth() / 3 - itemWidth) / 2;
					right = (DensityUtils.getScreenWidth() / 3 - itemWidth) / 2;
				} else {
					right = sideMargin;
					left = (DensityUtils.getScreenWidth() / 3 - itemWidth) - sideMargin;

				}
			}
			setOffsets(position, outRect, left, top, right, bottom);
		}

		protected void setOffsets(int postion, Rect rect, int left, int top, int right, int bottom) {
			rect.set(left, top, right, bottom);
		}
		protected boolean isHeaderPosition(int position) {
			return position == 9;
		}
	}

	/**
	 * Works in a 6-span grid. Positions 0 and 9 and the position just past the data take a full
	 * row. In list type 1, positions up to 19 also take a full row and later ones a third of a
	 * row. In other types, positions 1–8 take half a row and positions after 9 take a third.
	 */
	public class SongSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

		@Override
		public int getSpanSize(int position) {
			// Before onActivityCreated creates the list, every position is treated as full width.
			if(dataList == null) return 6;
			if((position == dataList.size()) || position == 0|| position == 9) {
				return 6;
			} else {
				if(adapter.getListType() == 1) {
					if(position > 19) {
						return 2;
					} else {
						return 6;
					}
				} else {
					if(position > 9) {
						return 2;
					} else {
						return 3;
					}
				}
			}
		}
	}

	
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		initViews();
	}
	
	@Override
	protected void onVisibleChanged(boolean isVisible) {
		super.onVisibleChanged(isVisible);
		// super records visibleToUser, which onEvent checks.
		if(isVisible) {
			// The onFirstLoad hook runs on the first visible dispatch only. Later visible
			// dispatches restart paging from zero, but only when nothing has loaded yet.
			if (firstLoad) {
				onFirstLoad();
				firstLoad = false;
			} else {
				if(dataList == null || dataList.isEmpty()) {
					resetPaging(0, 0);
				}
			}
		}
		// Runs on every visibility change, so the banner stops while the page is hidden.
		setBannerPlaying(isVisible);
	}

	protected void onFirstLoad() {
	}

	/**
	 * 设置banner的播放状态
	 */
	private void setBannerPlaying(boolean isPlaying) {
		if (recyclerView == null) {
			return;
		}
		// Position 9 is where the span lookup and the decoration place the full-width header. A
		// null holder means that row is not bound or not on screen, and nothing happens.
		RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(9);
		if (viewHolder != null && viewHolder instanceof SongListAdapter.BannerViewHolder) {
			if (isPlaying) {
				((SongListAdapter.BannerViewHolder) viewHolder).bannerView.startPlay();
			} else {
				((SongListAdapter.BannerViewHolder) viewHolder).bannerView.stopPlay();
			}
		}
	}

	protected SpacingDecoration createSpacingDecoration() {
		return new SpacingDecoration(getActivity());
	}

	protected SongListAdapter createAdapter() {
		return new SongListAdapter(getActivity(), dataList, banners);
	}

	protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
		return new SongSpanSizeLookup();
	}

	@Override
	public void onRefresh() {
		// Load-more stays off during a pull refresh; finishRefresh turns it back on.
		adapter.setLoadMoreEnabled(false);
		resetPaging(0, 0);
	}

	/**
	 * Needs getView() to be non-null. The adapter has to exist first, because the span lookup
	 * reads its list type.
	 */
	protected void initViews() {
		adapter = createAdapter();
		adapter.setItemClickListener(this);
		adapter.setHeaderClickListener(this);
		adapter.setResultHandler(this);
		// The 6 spans must match the largest size that the span lookup returns.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
		GridLayoutManager.SpanSizeLookup spanSizeLookup  = createSpanSizeLookup();
		// Caching span indices keeps the layout from recomputing them for every position, because
		// the sizes depend only on position.
		spanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
		recyclerView = (RecyclerView) getView().findViewById(R.id.fragment_recommend_recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(createSpacingDecoration());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setOnScrollListener(new ListScrollListener(this));
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		emptyView = (EmptyView) getView().findViewById(R.id.list_no_data);
		// A tap on the empty view shows the loading view and restarts paging from the first item.
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.show();
				resetPaging(0, 0);
			}
		});
		loadingView = (LoadingDialogView) getView().findViewById(R.id.list_loading);
		swipeRefreshLayout = (HSingSwipeRefreshLayout) getView().findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Here this only stores the paging values and hides the empty view. Because it is protected,
	 * subclasses can extend what a reset does.
	 */
	protected void resetPaging(int index, int number) {
		pageIndex = index;
		pageNumber = number;
		if (emptyView != null) {
			emptyView.hide();
		}
	}

	protected void finishRefresh() {
		if (swipeRefreshLayout == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);
		adapter.setLoadMoreEnabled(true);
	}

	protected void setRequestIds(int refresh, int loadMore) {
		refreshEventId = refresh;
		loadMoreEventId = loadMore;
	}

	@Override
	public void onEvent(EventBus.BusEvent e) {
		// Events that arrive while the page is hidden or detached are dropped, not queued.
		if (getActivity() == null || !visibleToUser) {
			return;
		}
		int id = e.id;
		if(id == 524){ // 刷新banner图
			// List type 1 has no banner, so banner updates are ignored for it.
			if(adapter.getListType() == 1) {
				return;
			}
			
			ArrayList<Banner> bannerList = (ArrayList<Banner>) e.data;
			// The existing list is refilled in place, so the adapter's reference to it stays
			// valid.
			banners.clear();
			banners.addAll(bannerList);
			
			if(adapter != null){
				adapter.notifyBannerChanged();
			}
		} else if (id == refreshEventId) {
			// A successful refresh empties the list and turns off hasMore. A failed one shows the
			// loading view. Both then reset paging to zero.
			if (e.success) {
				dataList.clear();
				if (adapter != null) {
					adapter.setHasMore(false);
					adapter.refreshItems(0, dataList.size());
				}
			} else {
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.show();
				}
			}
			resetPaging(0, 0);
		} else if (id == loadMoreEventId) {
			finishRefresh();

			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
				loadingView.hide();
			}

			// An empty list shows a connect-failed state on error, or the no-data text when the
			// result has no data. Otherwise the page is merged with what is already loaded.
			if (dataList.size() == 0 && e.hasError()) {
				emptyView.showConnectFailed();
				return;
			} else if (dataList.size() == 0 && e.noData) {
				dataList.clear();
                emptyView.setNoDataText(R.string.list_empty);
				emptyView.showNoData();

                adapter.refreshItems(0, 0);
			} else {
				if (e.success) {
					emptyView.hide();
					// Offset 0 means a first page, so old rows are replaced instead of added to.
					if (pageIndex == 0) {
						dataList.clear();
					}
					if(adapter.getListType() == 1 && pageNumber == 0) {
						dataList.clear();
					}
					// Example: with 20 rows loaded and 20 more arriving, start is 20, pageIndex
					// becomes 40, and refreshItems(20, 20) updates only the new rows.
					int start = dataList.size();
					dataList.addAll((ArrayList<?>) e.data);

					adapter.setHasMore(false);
					if(adapter.getListType() == 1) {
						// For list type 1, extra must be an Integer. A value of 1 means another
						// page exists.
						int moreContent = (Integer)e.extra;
						if (moreContent == 1) {
							pageNumber ++;
							adapter.setHasMore(true);
						} else {
							adapter.setHasMore(false);
						}
					}

					pageIndex = dataList.size();
					adapter.refreshItems(start, dataList.size() - start);

				} else if (e.noData) {
					adapter.setHasMore(false);
					adapter.refreshItems(dataList.size(), 0);
				}
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only the banner event is registered here; unregister in onDestroy removes this listener.
		EventBus.getInstance().register(this, 524);//刷新banner图

		dataList = new ArrayList<>();
		banners = new ArrayList<>();
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		
		super.onDestroy();
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		final int padding = App.getInstance().getResources().getDimensionPixelSize(com.km.tim.R.dimen._8px);
		final int gridSpacing = App.getInstance().getResources().getDimensionPixelSize(com.km.tim.R.dimen._7px);
		final int singleItemWidth = (recyclerView.getWidth() - padding - (gridSpacing * 2)) / 2;
		// The listener stays attached and runs on every layout pass until the list has a real
		// width. It then removes itself, using the method name each API level provides.
		if (recyclerView.getWidth() > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int arg1, int arg2) {
		// Pull-to-refresh is enabled only while the first item is fully visible, so it does not
		// compete with scrolling up. The check is skipped during a refresh so the active gesture
		// is not turned off.
		if (!swipeRefreshLayout.isRefreshing()) {
			final int firstCompletelyVisibleItemPosition = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
			swipeRefreshLayout.setEnabled(firstCompletelyVisibleItemPosition == 0);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		ArrayList<String> allAudios = new ArrayList<>();

	}

	@Override
	public void onLoadRetry() {
		// Retry and load-more both re-run the reset with the current offset and page, so loading
		// goes on from where it stopped.
		resetPaging(pageIndex, pageNumber);
	}

	@Override
	public void onLoadMore() {
		resetPaging(pageIndex, pageNumber);
	}

	@Override
	public void onHeaderClick(View view) {
	}

}
