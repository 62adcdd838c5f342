/*
 * Two-argument function that captures every argument of TopicPage.renderTopicPage except the last
 * two. When it is invoked with a Composer and an Integer, it calls renderTopicPage again with the
 * captured values followed by those two arguments. The page, modifier, state, callbacks and
 * content lambdas are held by reference, so a later call works on the same objects that were
 * captured.
 */
package com.quavovo.solrivo.function.topic;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;

public final class TopicScreenLambda implements Function2 {
    public final TopicPage state;
    public final Modifier modifier;
    public final TopicPage.TopicState viewModel;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function1 onItemClick;
    public final Function2 itemContent;
    public final Function5 scaffoldContent;
    public final Function1 onSearch;
    public final Function1 onSort;
    public final Function1 onFilter;
    /**
     * This field and the next two are passed to renderTopicPage untouched, ahead of the Composer
     * and the Integer supplied at invoke time.
     */
    public final int updateChangedFlags;
    public final int secondChangedFlags;
    public final int defaultFlags;

    public TopicScreenLambda(TopicPage state, Modifier modifier, TopicPage.TopicState viewModel, Function0 onBack, Function0 onRefresh, Function1 onItemClick, Function2 itemContent, Function5 scaffoldContent, Function1 onSearch, Function1 onSort, Function1 onFilter, int updateChangedFlags, int secondChangedFlags, int defaultFlags) {
        this.state = state;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.scaffoldContent = scaffoldContent;
        this.onSearch = onSearch;
        this.onSort = onSort;
        this.onFilter = onFilter;
        this.updateChangedFlags = updateChangedFlags;
        this.secondChangedFlags = secondChangedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts assume the caller passes a Composer and an Integer; any other argument types
        // throw a ClassCastException here.
        return TopicPage.renderTopicPage(this.state, this.modifier, this.viewModel, this.onBack, this.onRefresh, this.onItemClick, this.itemContent, this.scaffoldContent, this.onSearch, this.onSort, this.onFilter, this.updateChangedFlags, this.secondChangedFlags, this.defaultFlags, (Composer) composer, (Integer) changed);
    }
}
