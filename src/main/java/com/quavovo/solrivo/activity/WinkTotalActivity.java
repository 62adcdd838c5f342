/*
 * Shows a paged list of winks with send and receive labels, pull-to-refresh, a loading view and an
 * empty view. onCreate inflates the data-binding layout, and setupViews then wires the toolbar,
 * the lazily built adapter and its listeners. The adapter's load-state callbacks drive the refresh
 * spinner, the loading view and the empty view. Tapping an item opens that user's page. A
 * WinkTotalViewModel is declared lazily, scoped to this activity's ViewModelStore.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import adapter.WinkTotalAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.WinkTotalItem;
import com.quavovo.solrivo.model.WinkTotalViewModel;

import databinding.ActivityWinkTotalBinding;

import androidx.paging.LoadState;

import app.util.ToolbarUtils;
import utils.ViewUtils;
import router.AppRouter;
import session.UserSession;

public final class WinkTotalActivity extends BasicActivity {
  private ActivityWinkTotalBinding viewBinding;
    /**
     * Built on the first getWinkAdapter call and then reused, so the RecyclerView and every
     * listener share one adapter.
     */
    private final kotlin.Lazy adapterLazy = kotlin.LazyKt.lazy(WinkAdapterProvider.INSTANCE);

    /**
     * On first access, the ViewModel is resolved from this activity's store with the default
     * factory. The null producer makes the creation extras fall back to the activity's defaults.
     */
    private final kotlin.Lazy viewModelLazy = new ViewModelLazy<>(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WinkTotalViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(null, this));

    private final WinkTotalAdapter getWinkAdapter() {
        return (WinkTotalAdapter) adapterLazy.getValue();
    }

    private final void onPostSetup() {
    }

    /**
     * Reaches every view through viewBinding, so it may only run after onCreate has assigned the
     * binding.
     */
    private final void setupViews() {
        ToolbarUtils.setBackButton(getToolbar(), this, ViewUtils.getString(com.km.core.R.string.wink), navClickListener);
        ToolbarUtils.setStatusBarColor(this, UserSession.getColor(com.km.core.R.color.color_f8f8f8));
        // The loading view stays up until the load-state handler sees state NotLoading.
        this.viewBinding.loadingView.show();
        this.viewBinding.sendWinkTv.setText(App.getStringRes(com.km.solrivo.R.string.send_wink));
        this.viewBinding.receiveWinkTv.setText(App.getStringRes(com.km.solrivo.R.string.receive_wink));
        this.viewBinding.recyclerView.setAdapter(getWinkAdapter());
        // The listener is called on each paging load-state change, including the refreshes started
        // by pull-to-refresh.
        getWinkAdapter().addLoadStateListener(this::onLoadStateChanged);
        // A pull calls the adapter's refresh, which reloads the list and sends new load states
        // back to onLoadStateChanged.
        this.viewBinding.refreshLayout.setRefreshListener(() -> refreshWinks(WinkTotalActivity.this));
        getWinkAdapter().setOnItemClickListener(this::onItemClick);
    }

    /**
     * State Error only stops the refresh spinner; state NotLoading also hides the loading view.
     */
    private kotlin.Unit onLoadStateChanged(androidx.paging.CombinedLoadStates loadStates) {
        LoadState loadState = loadStates.getRefresh();
        if (loadState instanceof LoadState.Error) {
            this.viewBinding.refreshLayout.setRefreshing(false);
        } else {
            if (loadState instanceof LoadState.NotLoading) {
                this.viewBinding.refreshLayout.setRefreshing(false);
                this.viewBinding.loadingView.hide();
            }
        }
        // Any items hide the empty view. It is shown only when there are no items and the state is
        // NotLoading; otherwise it is left as it was.
        if (getWinkAdapter().getItemCount() > 0) {
            this.viewBinding.emptyView.hide();
        } else if (loadStates.getRefresh() instanceof LoadState.NotLoading) {
            this.viewBinding.emptyView.showNoData();
        }
        return kotlin.Unit.INSTANCE;
    }

    private static final void refreshWinks(WinkTotalActivity activity) {
        activity.getWinkAdapter().refresh();
    }

    /**
     * Items without user info are ignored. Unit is returned so the method fits the Kotlin function
     * type the adapter expects.
     */
    private kotlin.Unit onItemClick(WinkTotalItem it) {
        UserInfo userInfo = it.getUserInfo();
        if (userInfo != null) {
            int uid = userInfo.uid;
            AppRouter.openUserPage(this, uid);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on activity_wink_total generating ActivityWinkTotalBinding. The binding
        // must be assigned before setupViews.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, com.km.tim.R.layout.activity_wink_total);
        this.viewBinding = (ActivityWinkTotalBinding) binding;
        setupViews();
        onPostSetup();
    }
}
