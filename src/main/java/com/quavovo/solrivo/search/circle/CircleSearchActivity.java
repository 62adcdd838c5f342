/*
 * Search screen whose search bar controller is a pager adapter built in the constructor, accepting
 * any non-empty keyword.
 */
package com.quavovo.solrivo.search.circle;

import androidx.fragment.app.FragmentManager;

import com.quavovo.solrivo.search.BasicSearchActivity;

import kotlin.jvm.internal.Intrinsics;

import search.SearchBarController;

import bp.SearchPagerAdapter;

public final class CircleSearchActivity extends BasicSearchActivity {
    private SearchPagerAdapter pagerAdapter;

    public CircleSearchActivity() {
        // The adapter is built during construction, so it already exists when onCreate asks for
        // the search bar.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        this.pagerAdapter = new SearchPagerAdapter(supportFragmentManager);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isValidKeyword(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // Input arrives trimmed from submitSearch, so whitespace-only text is rejected here.
        return keyword.length() != 0;
    }

    @Override
    public SearchBarController getSearchBar() {
        return this.pagerAdapter;
    }
}
