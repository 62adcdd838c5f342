/*
 * Drives a paged RecyclerView from a ListListener data source, keeping a swipe-refresh layout, a
 * loading dialog and an EmptyView in step. loadFirstPage, onRefresh and onLoadMore each record a
 * load type and call listener.loadData. The listener answers through onResult, which stops both
 * spinners, replaces the items for types 0 and 1 or appends for type 2, then shows the list, the
 * empty state or the error state. The constructor registers this object as the listener's
 * callback, refresh listener and adapter page loader; setupList must still be called to attach a
 * layout manager and the adapter.
 */
package listview;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.LoadMoreAdapter;

import callbacks.OnLoadMoreListener;
import callbacks.StateCallback;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

import java.util.ArrayList;
import java.util.List;

public class ListPresenter<T> implements ResultCallback, HSingSwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private static final int HTTP_STATUS_OK = 200;
    /**
     * These values are sent to loadData and compared with the requestType that comes back in
     * onResult, so a listener must return the same number it was given.
     */
    private static final int LOAD_TYPE_NORMAL = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_MORE = 2;

    private final Context context;
    private final LoadMoreAdapter<T> adapter;
    private final RecyclerView recyclerView;
    private final EmptyView emptyView;
    private final HSingSwipeRefreshLayout swipeRefresh;
    private final LoadingDialogView loadingDialog;
    private ListListener listener;
    /**
     * Most recently requested load type; the error screen's retry reads it at click time, so a
     * failed load-more is retried as a load-more.
     */
    private int loadType;
    /**
     * A type 0 or 1 result replaces this reference with the response list, while type 2 appends to
     * it; showData or showEmpty then hand it to the adapter.
     */
    private List<T> items;
    private SpannableString emptyHint;
    /**
     * Applied inverted to swipe refresh: true turns pull-to-refresh off, and loadFirstPage, the
     * retry and a dialog-hiding result reapply !enabled.
     */
    private boolean enabled;
    private String noDataText;
    private String refreshText;
    private int refreshTextColor;
    private StateCallback topCallback;
    private StateCallback loadCallback;
    private StateCallback emptyCallback;

    /**
     * init runs inside the constructor, so adapter, listener and swipeRefresh must be non-null
     * here, and any callback already set on the listener is replaced.
     */
    public ListPresenter(Context context, LoadMoreAdapter adapter, RecyclerView recyclerView, EmptyView emptyView, HSingSwipeRefreshLayout swipeRefresh, LoadingDialogView loadingDialog, ListListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.swipeRefresh = swipeRefresh;
        this.loadingDialog = loadingDialog;
        this.listener = listener;
        init();
    }

    private void init() {
        items = new ArrayList<>();
        adapter.setItems(items);
        listener.setCallback(this);
        swipeRefresh.setOnRefreshListener(this);
        adapter.setPageLoader(this);
    }

    private boolean isActivityGone() {
        return context == null ? true : context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void showError() {
        emptyView.getmTvRefresh().setVisibility(View.GONE);
        swipeRefresh.setEnableRefresh(false);
        recyclerView.setVisibility(View.GONE);
        emptyView.showConnectFailed();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                emptyView.hide();
                swipeRefresh.setEnableRefresh(!enabled);
                listener.loadData(loadType);
            }
        });
        if (topCallback != null) {
            topCallback.onStateChanged(-1);
        }
    }

    private void showData() {
        recyclerView.setVisibility(View.VISIBLE);
        // Jumps to the top only for replacing loads and only when the adapter already reports
        // data; this check runs before the new list is given to the adapter.
        if (LOAD_TYPE_MORE != loadType && adapter.getDataSize() > 0) {
            recyclerView.scrollToPosition(0);
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        emptyView.hide();
        if (topCallback != null) {
            topCallback.onStateChanged(items.size());
        }
    }

    @Override
    public void onResult(int httpCode, int requestType, Object responseData, boolean hasMore, Object footer) {
        // Results arriving after the Activity finishes, or with a null context, are dropped before
        // any view is touched, so the dialog and spinner stay as they are.
        if (isActivityGone()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            swipeRefresh.setEnableRefresh(!enabled);
            loadingDialog.hide();
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (httpCode == HTTP_STATUS_OK) {
            if (responseData != null) {
                switch (requestType) {
                    case LOAD_TYPE_NORMAL:
                    case LOAD_TYPE_REFRESH:
                        items = (List<T>) responseData;
                        if (loadCallback != null) {
                            loadCallback.onStateChanged(null);
                        }
                        break;
                    case LOAD_TYPE_MORE:
                        List<T> eachPageItems = (List<T>) responseData;
                        if (items == null) {
                            items = new ArrayList<T>();
                        }
                        items.addAll(eachPageItems);
                        break;
                }
                // An empty replacing result shows the empty state; after a load-more this happens
                // only if the list is still empty. An unknown requestType skips the switch and
                // re-shows the current items.
                if (items.size() == 0) {
                    showEmpty();
                } else {
                    adapter.setFooterHidden(false);
                    adapter.setLoadMoreEnabled(hasMore);
                    showData();
                }

            } else {
                // A 200 with no payload keeps any existing rows and shows the empty state only
                // when there are none.
                if (items == null || items.size() == 0) {
                    showEmpty();
                }
            }

        } else {

            // Only load-more failures notify the listener, but every failure hides the list and
            // shows the connection-failed view, even when rows were already on screen.
            if (requestType == LOAD_TYPE_MORE) {
                listener.onError();
            }
            showError();
        }
        // Applied last, so a Boolean footer value overrides the setFooterHidden(false) of a
        // non-empty success.
        if (footer != null && footer instanceof Boolean) {
            adapter.setFooterHidden((boolean) footer);
        }
    }

    public void startRefresh() {
        swipeRefresh.setRefreshing(true);
    }

    public void loadFirstPage() {
        loadType = LOAD_TYPE_NORMAL;
        loadingDialog.show();
        swipeRefresh.setEnableRefresh(!enabled);
        emptyView.hide();
        listener.loadData(loadType);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onLoadMore() {
        loadType = LOAD_TYPE_MORE;
        listener.onLoadMoreStart();
        listener.loadData(loadType);
    }

    @Override
    public void onRefresh() {
        if (emptyCallback != null) {
            emptyCallback.onStateChanged(null);
        }
        loadType = LOAD_TYPE_REFRESH;
        listener.onRefreshStart();
        listener.loadData(loadType);
    }

    public void setupList() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        adapter.setFooterHidden(true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        swipeRefresh.setEnableRefresh(!enabled);
    }

    /**
     * Only stored here; showEmpty applies them later, and a null or empty value leaves the
     * EmptyView's own text unchanged.
     */
    public void setEmptyTexts(String emptyText, String refreshText, int tipsColor) {
        noDataText = emptyText;
        this.refreshText = refreshText;
        refreshTextColor = tipsColor;
    }

    public void setLoadCallback(StateCallback callback) {
        loadCallback = callback;
    }

    public void setEmptyCallback(StateCallback callback) {
        emptyCallback = callback;
    }

    /**
     * Gives the adapter the current list, or a fresh empty one when items is null, then applies
     * the stored texts and colour to the EmptyView.
     */
    public void showEmpty() {
        if (adapter != null) {
            adapter.setItems(items == null ? new ArrayList<T>() : items);
            adapter.notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(noDataText)) {
            emptyView.setNoDataText(noDataText);
        }
        if (!TextUtils.isEmpty(refreshText)) {
            emptyView.getmTvRefresh().setVisibility(View.VISIBLE);
            emptyView.setRefreshText(refreshText);
        }
        if (refreshTextColor != 0) {
            emptyView.getmTvRefresh().setTextColor(refreshTextColor);
        }
        if (emptyHint == null) {
            emptyView.showNoData();
        } else {
            emptyView.showSpannableNoData();
        }
        if (topCallback != null) {
            topCallback.onStateChanged(0);
        }
    }


}
