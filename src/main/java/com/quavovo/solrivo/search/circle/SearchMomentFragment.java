/*
 * Fragment that shows compose content for moment search and holds a lazily created
 * MomentDetailViewModel scoped to itself. The constructor chains providers: the fragment is the
 * store owner, read through one shared lazy that feeds the store, extras and factory producers.
 * The view model is built from these when the delegate is first read.
 */
package com.quavovo.solrivo.search.circle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import searchpage.SearchMomentContent;

import app.moment.ui.MomentDetailViewModel;

public final class SearchMomentFragment extends Fragment {
    private final Lazy viewModel$delegate;

    public SearchMomentFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // One owner lazy is shared by the store, extras and factory producers
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // The extras producer is null, so the fragment's default extras are used; the owner lazy
        // uses NONE, which takes no lock, so the delegate should be read from a single thread.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MomentDetailViewModel.class), new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy), new ViewModelFactoryProvider(this, ownerLazy));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = inflater.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Builds the UI as a compose view instead of inflating a layout; the container and saved
        // state are not used.
        ComposeView composeView = new ComposeView(context, null, 0);
        // Disposes the composition when the view detaches from its window or is released from a
        // pool.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.INSTANCE);
        composeView.setContent(SearchMomentContent.INSTANCE.getContent());
        return composeView;
    }

    public final void onSearchKeyword(String keyword) {
    }
}
