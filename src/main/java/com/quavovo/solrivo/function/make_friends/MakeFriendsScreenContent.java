/*
 * Captures every argument of one MakeFriendScreen.pageContentStatic call, so the same call can run
 * again with only a new composer and changed value. The constructor stores each argument in a
 * public final field. invoke passes the fields back in the order they were received, followed by
 * the two invoke arguments. References are stored as given, so a rerun sees the same objects as
 * the first call, including the page state and the pager state.
 */
package com.quavovo.solrivo.function.make_friends;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.pager.PagerState;

/** Restart callback that re-invokes {@link MakeFriendScreen#pageContentStatic}. */
public final class MakeFriendsScreenContent implements Function2 {

    /**
     * Parameter order matches the order in which invoke passes the fields on. Adding or moving an
     * argument means changing the constructor, the fields and invoke together.
     */
    public MakeFriendsScreenContent(MakeFriendScreen owner, Modifier scope, MakeFriendViewModel.PageState viewModel, PagerState state, Function0 onLoad, Function0 onRetry,
                             Function0 onBack,
                             Function1 onFilter,
                             Function0 onReport,
                             Function0 onClose,
                             Function0 onShare, Function1 onItemClick, Function2 onMatch, Function3 content, Function1 onPage, Function0 onRefresh, Function1 onUserClick,
                             Function1 onVisibility, Function0 onEmpty,
                             Function1 onRemove,
                             Function0 onStart,
                             Function0 onStop,
                             Function0 onDispose,
                             int flagOne, int flagTwo, int indexOne, int indexTwo) {
        this.owner = owner;
        this.scope = scope;
        this.viewModel = viewModel;
        this.state = state;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onFilter = onFilter;
        this.onReport = onReport;
        this.onClose = onClose;
        this.onShare = onShare;
        this.onItemClick = onItemClick;
        this.onMatch = onMatch;
        this.content = content;
        this.onPage = onPage;
        this.onRefresh = onRefresh;
        this.onUserClick = onUserClick;
        this.onVisibility = onVisibility;
        this.onEmpty = onEmpty;
        this.onRemove = onRemove;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onDispose = onDispose;
        // The four ints are stored and passed on unchanged. Nothing here reads them, so their
        // meaning is set only by pageContentStatic.
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.indexOne = indexOne;
        this.indexTwo = indexTwo;
    }

    /**
     * Only the composer and the changed value come from the caller, and everything else is
     * captured state. The casts throw ClassCastException unless the caller passes an Composer and an
     * Integer.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Arguments go out in constructor order. Many of them share a raw Function type, so
        // swapping two would still compile but would wire the wrong callbacks.
        return MakeFriendScreen.pageContentStatic(owner, scope, viewModel, state, onLoad,
                onRetry,
                onBack,
                onFilter,
                onReport,
                onClose,
                onShare,
                onItemClick,
                onMatch,

                content,

                onPage,
                onRefresh,
                onUserClick,
                onVisibility,
                onEmpty,
                onRemove,
                onStart,
                onStop,
                onDispose,
                flagOne,
                flagTwo,
                indexOne,
                indexTwo,
                (Composer) composer,
                (Integer) changed);
    }

    /**
     * Every field is final, so one instance always repeats exactly the values it was built with.
     */
    public final MakeFriendScreen owner;
    public final Modifier scope;
    public final MakeFriendViewModel.PageState viewModel;
    public final PagerState state;
    public final Function0 onLoad;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Function1 onFilter;
    public final Function0 onReport;
    public final Function0 onClose;
    public final Function0 onShare;
    public final Function1 onItemClick;
    public final Function2 onMatch;

    /**
     * The callback types are raw, so a lambda of the wrong shape is caught only when
     * pageContentStatic invokes it.
     */
    public final Function3 content;

    public final Function1 onPage;

    public final Function0 onRefresh;

    public final Function1 onUserClick;
    public final Function1 onVisibility;

    public final Function0 onEmpty;

    public final Function1 onRemove;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onDispose;
    public final int flagOne;
    public final int flagTwo;
    public final int indexOne;
    public final int indexTwo;
}
