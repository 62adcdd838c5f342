/*
 * Holds every argument of one MakeFriendScreen.contentStatic call, so the call can run again with
 * a new composer and changed value. This call takes the whole MakeFriendViewModel, where the
 * page-content holder takes only a page state. invoke forwards the stored fields in constructor
 * order and appends the two invoke arguments, cast to Composer and Integer.
 */
package com.quavovo.solrivo.function.make_friends;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Restart callback that re-invokes {@link MakeFriendScreen#contentStatic}. */
public final class MakeFriendsScreenFunction  implements Function2 {

    /**
     * Callback parameters are raw Function types of several arities. Their order must stay aligned
     * with contentStatic's parameter list, since the compiler cannot tell same-typed ones apart.
     */
    public MakeFriendsScreenFunction(MakeFriendScreen owner, Modifier scope, MakeFriendViewModel viewModel,
                              Function0 onLoad,
                              Function0 onRetry,
                              Function0 onBack,
                              Function1 onFilter,
                              Function2 onReport,
                              Function3 onClose,
                              Function1 onShare,

                              Function0 onItemClick,
                              Function1 onMatch,
                              Function1 onPage,
                              Function0 onRefresh,
                              Function0 onEmpty,
                              Function0 onStart,
                              int flagOne, int flagTwo, int indexOne) {
        this.owner = owner;
        this.scope = scope;
        this.viewModel = viewModel;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onFilter = onFilter;
        this.onReport = onReport;
        this.onClose = onClose;
        this.onShare = onShare;
        this.onItemClick = onItemClick;
        this.onMatch = onMatch;
        this.onPage = onPage;
        this.onRefresh = onRefresh;
        this.onEmpty = onEmpty;
        this.onStart = onStart;

        // Three ints that are stored and passed through, never read or changed here.
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.indexOne = indexOne;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The result is whatever contentStatic returns. A null changed value passes the Integer
        // cast and reaches contentStatic as null.
        return MakeFriendScreen.contentStatic(owner, scope, viewModel, onLoad, onRetry, onBack, onFilter, onReport, onClose,
                onShare,
                onItemClick,
                onMatch,
                onPage,
                onRefresh,
                onEmpty,
                onStart,
                flagOne,
                flagTwo, indexOne, ((Composer) composer), ((Integer) changed));
    }

    /**
     * The fields are public and final, so other code can read them but no one can change them
     * after construction.
     */
    public final MakeFriendScreen owner;
    public final Modifier scope;
    public final MakeFriendViewModel viewModel;

    public final Function0 onLoad;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Function1 onFilter;
    public final Function2 onReport;
    public final Function3 onClose;
    public final Function1 onShare;

    public final Function0 onItemClick;
    public final Function1 onMatch;
    public final Function1 onPage;
    public final Function0 onRefresh;
    public final Function0 onEmpty;
    public final Function0 onStart;
    public final int flagOne;
    public final int flagTwo;
    public final int indexOne;
}
