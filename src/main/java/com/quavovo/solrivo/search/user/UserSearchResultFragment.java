/*
 * Runs a paged user search against the remote API and switches the screen between a loading view,
 * the result list and an empty view. A query arrives through setQuery or is picked up in
 * onViewCreated, and requestSearch then sends a GET request with the session uid and token, the
 * query, a start offset and a page length of 20. The current load mode (new search, refresh or
 * load more) goes out as the request code and comes back in onResponse. A 200 response advances
 * the offset and passes the body to showSearchResults, while any other status shows an empty view
 * that retries on tap. Every view access goes through the binding that onCreateView sets, so
 * requests must not start before the view exists.
 */
package com.quavovo.solrivo.search.user;

import callback.ActivityResultHandler;
import listener.RareGiftListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.HSingTextXView;

import java.util.HashMap;

import network.HttpApi;

import session.UserSession;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

import app.download.ThreadPools;

import config.ApiConfig;

import yj.UserSearchResultBinding;

public final class UserSearchResultFragment extends BasicLazyLoadFragment implements HSingSwipeRefreshLayout.OnRefreshListener, HttpApi.RequestCallback, ActivityResultHandler, RareGiftListener {
    /**
     * Reads the "from" argument once, on first access, and caches it; it yields null when the
     * fragment has no arguments bundle.
     */
    private final Lazy fromSource$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Bundle arguments = UserSearchResultFragment.this.getArguments();
            if (arguments != null) {
                return arguments.getString("from");
            }
            return null;
        }
    });
    private UserSearchResultBinding binding;
    /**
     * Cleared just before each request is sent.
     */
    private boolean requestIdle = true;
    private String query;
    /**
     * Load mode codes: 1 is a new search, 2 a refresh and 3 a load more. They are assigned in the
     * constructor and sent as the request code.
     */
    private final int modeNewSearch;
    private final int modeRefresh;
    private final int modeLoadMore;
    /**
     * One of the three mode codes; callers set it before calling requestSearch, and the empty-view
     * retry reuses whatever value was last set.
     */
    private int loadMode;
    /**
     * Sent as "start". A refresh or a new search resets it to 0; each successful response moves it
     * on by one page.
     */
    private int offset = 0;
    /**
     * Runnable that cancelTimeout removes from the shared ThreadPools handler if it is still
     * pending.
     */
    private Runnable pendingTask;
    private final int timeoutMillis = 5000;

    public UserSearchResultFragment() {
        this.modeNewSearch = 1;
        this.modeRefresh = 2;
        this.modeLoadMore = 3;
    }

    private final void initData() {
    }

    /**
     * Called from onViewCreated, after onCreateView has set the binding. It hides the loading
     * spinner and feedback text and makes this fragment the pull-to-refresh listener.
     */
    private final void setupViews() {
        UserSearchResultBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        viewBinding.loadingView.hide();
        UserSearchResultBinding viewBinding2 = this.binding;
        if (viewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding2 = null;
        }
        HSingTextXView hSingTextXView = viewBinding2.tvFeedback;
        Intrinsics.checkNotNullExpressionValue(hSingTextXView, "tvFeedback");
        ViewUtils.hide(hSingTextXView);
        UserSearchResultBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding3 = null;
        }
        viewBinding3.refreshLayout.setOnRefreshListener(this);
        initData();
    }

    /**
     * Only a new search resets the offset here and shows the full-page loading view. A refresh
     * resets the offset in onRefresh and relies on the pull spinner, and a load more keeps the
     * offset. For example, after two successful pages the offset is 40, so a load more sends
     * start=40 with length=20.
     */
    private final void requestSearch() {
        if (this.loadMode == this.modeNewSearch) {
            this.offset = 0;
            UserSearchResultBinding viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }
            viewBinding.loadingView.show();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("action", "Search.search");
        hashMap.put("uid", UserSession.getUid());
        String token = UserSession.getToken();
        // Throws if the session has no token, so no request is built without one.
        Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
        hashMap.put("token", token);
        // String.valueOf turns a null query into the text "null". setQuery, onRefresh and
        // onViewCreated only get here with a non-empty query.
        hashMap.put("query", String.valueOf(this.query));
        hashMap.put("type", 2);
        hashMap.put("ext", 721);
        hashMap.put("start", Integer.valueOf(this.offset));
        hashMap.put("length", 20);
        UserSearchResultBinding viewBinding2 = this.binding;
        if (viewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding2 = null;
        }
        // Removes any retry handler left by showEmptyView, so a tap during the request cannot
        // start a second one.
        viewBinding2.emptyView.setOnClickListener(null);
        this.requestIdle = false;
        // Passing loadMode as the request code lets onResponse tell a new search, a refresh and a
        // load more apart through requestCode.
        HttpApi.request(ApiConfig.BASE_URL, "Search.search", HttpApi.HttpMethod.GET, hashMap, this, this.loadMode, null);
    }

    /**
     * Used for every non-200 response. It hides the list, shows the no-data state and turns the
     * empty view into a retry button.
     */
    private final void showEmptyView() {
        UserSearchResultBinding viewBinding = this.binding;
        UserSearchResultBinding viewBinding2 = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        HSingSwipeRefreshLayout hSingSwipeRefreshLayout = viewBinding.refreshLayout;
        Intrinsics.checkNotNullExpressionValue(hSingSwipeRefreshLayout, "mHSingSwipeRefreshLayout");
        ViewUtils.hide(hSingSwipeRefreshLayout);
        UserSearchResultBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding3 = null;
        }
        viewBinding3.emptyView.showNoData();
        UserSearchResultBinding viewBinding4 = this.binding;
        if (viewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding4 = null;
        }
        EmptyView emptyView = viewBinding4.emptyView;
        Intrinsics.checkNotNullExpressionValue(emptyView, "mNoDataView2");
        ViewUtils.show(emptyView);
        UserSearchResultBinding viewBinding5 = this.binding;
        if (viewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            viewBinding2 = viewBinding5;
        }
        viewBinding2.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserSearchResultFragment.onEmptyViewClick(UserSearchResultFragment.this, view);
            }
        });
    }

    /**
     * Retries with the last loadMode. A failed load more therefore retries as a load more at the
     * same offset, and a failed new search resets to 0 again.
     */
    private static final void onEmptyViewClick(UserSearchResultFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        UserSearchResultBinding viewBinding = this$0.binding;
        UserSearchResultBinding viewBinding2 = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        viewBinding.loadingView.show();
        UserSearchResultBinding viewBinding3 = this$0.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            viewBinding2 = viewBinding3;
        }
        EmptyView emptyView = viewBinding2.emptyView;
        Intrinsics.checkNotNullExpressionValue(emptyView, "mNoDataView2");
        ViewUtils.hide(emptyView);
        this$0.requestSearch();
    }

    private final void showSearchResults(String responseString, int requestCode) {
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * Does nothing when no task is pending. It runs on pause and whenever onResult fires.
     */
    public final void cancelTimeout() {
        if (this.pendingTask != null) {
            Handler handler = ThreadPools.getInstance().getHandler();
            Runnable task = this.pendingTask;
            Intrinsics.checkNotNull(task);
            handler.removeCallbacks(task);
            this.pendingTask = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passes false for attach because the fragment framework adds the returned root to the
        // container itself.
        UserSearchResultBinding inflate = UserSearchResultBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            inflate = null;
        }
        View root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending task so it cannot run while the fragment is paused.
        cancelTimeout();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupViews();
        // A query stored by setQuery before the fragment was added is searched here, once the
        // views exist.
        CharSequence charSequence = this.query;
        if (!(charSequence == null || charSequence.length() == 0)) {
            this.loadMode = this.modeNewSearch;
            requestSearch();
        }
    }

    @Override
    public void onResponse(int statusCode, String responseString, int requestCode, Object obj) {
        UserSearchResultBinding viewBinding = this.binding;
        UserSearchResultBinding viewBinding2 = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        viewBinding.loadingView.hide();
        UserSearchResultBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding3 = null;
        }
        if (viewBinding3.refreshLayout.isRefreshing()) {
            UserSearchResultBinding viewBinding4 = this.binding;
            if (viewBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding4 = null;
            }
            viewBinding4.refreshLayout.setRefreshing(false);
        }
        // Only exactly 200 counts as success; any other code, including other 2xx codes, leads to
        // the empty view.
        if (statusCode == 200) {
            UserSearchResultBinding viewBinding5 = this.binding;
            if (viewBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding5 = null;
            }
            HSingSwipeRefreshLayout hSingSwipeRefreshLayout = viewBinding5.refreshLayout;
            Intrinsics.checkNotNullExpressionValue(hSingSwipeRefreshLayout, "mHSingSwipeRefreshLayout");
            ViewUtils.show(hSingSwipeRefreshLayout);
            UserSearchResultBinding viewBinding6 = this.binding;
            if (viewBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                viewBinding2 = viewBinding6;
            }
            viewBinding2.emptyView.setOnClickListener(null);
            // A null body becomes an empty string, so showSearchResults always receives a non-null
            // value.
            if (responseString == null) {
                responseString = "";
            }
            // The offset advances by the page length on every success, whatever the response
            // contains. For example, a new search moves it from 0 to 20, so the next load more
            // asks for start=20.
            this.offset += 20;
            showSearchResults(responseString, requestCode);
            return;
        }
        showEmptyView();
    }

    @Override
    public void onResult(Object obj) {
        cancelTimeout();
    }

    @Override
    public void onRefresh() {
        CharSequence charSequence = this.query;
        // With no query, no request will finish the refresh, so the spinner is stopped here.
        if (charSequence == null || charSequence.length() == 0) {
            this.binding.refreshLayout.setRefreshing(false);
            return;
        }
        this.offset = 0;
        this.loadMode = this.modeRefresh;
        requestSearch();
    }

    public final void setQuery(String query) {
        this.query = query;
        CharSequence charSequence = this.query;
        // When the fragment is not yet added, the query is only stored, and onViewCreated runs the
        // search later.
        if ((charSequence == null || charSequence.length() == 0) || !isAdded()) {
            return;
        }
        this.loadMode = this.modeNewSearch;
        requestSearch();
    }

    /**
     * Load more requests from the offset reached by the last successful response.
     */
    @Override
    public void onLoadMore() {
        this.loadMode = this.modeLoadMore;
        requestSearch();
    }
}
