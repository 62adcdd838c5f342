/*
 * Shows recommended friends from FriendsRecViewModel in a RecyclerView. The constructor builds a
 * lazy view model whose store, extras and factory all come from this fragment through one owner
 * lazy, so the model is made on first use. onActivityCreated attaches the adapter, observes the
 * model's friend list, and then starts the first load. Each load shows the loading view; the
 * observer hides it and either passes data to the adapter or toasts the error. onDestroyView
 * releases the adapter.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import bm.FriendsRecAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.http2.NetworkUtils;
import app.http2.ApiResult;

import com.km.core.base.BasicFragment;
import com.km.core.view.ToastUtils;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.FriendsRec;

import hp.FriendsRecViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.util.LocalizedStrings;

import yj.FragmentFriendsRecBinding;

/**
 * 好友推荐
 */
public final class FriendsRecFragment extends BasicFragment {

    private FragmentFriendsRecBinding binding;

    /**
     * Resolved on the first getViewModel call, not in the constructor.
     */
    private final Lazy viewModelLazy;

    private FriendsRecAdapter adapter;

    public FriendsRecFragment() {
        // one owner lazy shared by the store, extras and factory producers
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerGetter(new FragmentOwnerGetter(this)));
        // The store comes from the owner's ViewModelStore. The extras use a null getter, so they
        // fall back to the owner's defaults. The factory prefers the owner's default and falls
        // back to this fragment's own.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FriendsRecViewModel.class), new ViewModelStoreGetter(ownerLazy), new CreationExtrasGetter(null, ownerLazy), new ViewModelFactoryGetter(this, ownerLazy));
    }

    private FriendsRecViewModel getViewModel() {
        return (FriendsRecViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment display as an embedded view rather than as a dialog window.
        setShowsDialog(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.fragment_friends_rec, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        FragmentFriendsRecBinding fragmentFriendsRecBinding = (FragmentFriendsRecBinding) inflate;
        this.binding = fragmentFriendsRecBinding;
        if (fragmentFriendsRecBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            fragmentFriendsRecBinding = null;
        }
        return fragmentFriendsRecBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists only from here on. onDestroyView throws an uninitialized-property
        // exception if this never ran.
        adapter = new FriendsRecAdapter(requireContext());
        FragmentFriendsRecBinding fragmentFriendsRecBinding = binding;
        if (fragmentFriendsRecBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            fragmentFriendsRecBinding = null;
        }
        RecyclerView recyclerView = fragmentFriendsRecBinding.recyclerView;
        FriendsRecAdapter friendsRecAdapter2 = adapter;
        if (friendsRecAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            friendsRecAdapter2 = null;
        }
        recyclerView.setAdapter(friendsRecAdapter2);
        FragmentFriendsRecBinding fragmentFriendsRecBinding2 = binding;
        if (fragmentFriendsRecBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            fragmentFriendsRecBinding2 = null;
        }
        fragmentFriendsRecBinding2.recyclerView.setHasFixedSize(true);

        // The fragment's view, not the fragment, is the lifecycle owner of this observer.
        getViewModel().getFriendsRec().observe(getViewLifecycleOwner(), new FunctionObserver(new Function1() {
            // Each result hides the loading view. Non-null data goes to the adapter and the method
            // returns; otherwise resource.error supplies the toast text.
            public final void handle(ApiResult<List<FriendsRec>> resource) {
                FriendsRecAdapter friendsRecAdapter = null;
                binding.loadingView.hideLoading();
                if (resource.data != null) {
                    FriendsRecAdapter currentAdapter = adapter;
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    } else {
                        friendsRecAdapter = currentAdapter;
                    }
                    friendsRecAdapter.setData(resource.data);
                    return;
                }
                ToastUtils.show(requireActivity(), resource.error.message);
            }

            @Override
            public Object invoke(Object p1) {
                handle((ApiResult) p1);
                return Unit.INSTANCE;
            }
        }));

        // Starts the first load once the observer is attached, so its result is not missed.
        refreshRecommendations();
    }

    /**
     * When the network is down, it shows a toast and returns before the loading view appears, so
     * nothing needs hiding. It needs binding, so it must not be called before onCreateView.
     */
    public final void refreshRecommendations() {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.show(App.getInstance(), LocalizedStrings.getInstance().getString(com.km.tim.R.string.net_is_invalid_tip));
            return;
        }
        FragmentFriendsRecBinding fragmentFriendsRecBinding = binding;
        if (fragmentFriendsRecBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            fragmentFriendsRecBinding = null;
        }
        fragmentFriendsRecBinding.loadingView.showLoading();
        // The result arrives through the observer set up in onActivityCreated.
        getViewModel().loadFriendsRec();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FriendsRecAdapter friendsRecAdapter = adapter;
        if (friendsRecAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            friendsRecAdapter = null;
        }
        // Released on view teardown, while the adapter is recreated on the next onActivityCreated.
        friendsRecAdapter.release();
    }
}
