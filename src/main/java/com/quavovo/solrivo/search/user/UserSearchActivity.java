/*
 * Runs a single-category user search on top of BasicSearchActivity, which gets its search source
 * from a lazily built SearchFragment. The fragment is created on first use with the intent's
 * "from" extra. A keyword picked inside the fragment is written into the search box and then
 * checked with isValidKeyword.
 */
package com.quavovo.solrivo.search.user;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.quavovo.solrivo.search.BasicSearchActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import cp.SearchFragment;

import kotlin.jvm.functions.Function0;

import pe.ToastHelper;

import kotlin.text.StringsKt;

import zo.SearchSource;

/**
 * 用户搜索
 */
public final class UserSearchActivity extends BasicSearchActivity {
    @NonNull
    private final Lazy searchFragmentLazy = LazyKt.lazy(new Function0<SearchFragment>() {
        @Override
        public SearchFragment invoke() {
            FragmentManager fm = getSupportFragmentManager();
            Intent intent = getIntent();
            String source = null;
            if (intent != null) {
                source = intent.getStringExtra("from");
            }
            SearchFragment f = new SearchFragment(fm, source);
            f.setOnKeywordSelected((o) -> {
                // Picks are ignored while the search box is absent.
                if (getSearchEditText()!=null) {
                    getSearchEditText().setText((String) o);
                    isValidKeyword((String) o);
                }
            });
            return f;
        }
    });

    @Override
    public boolean isValidKeyword(@NonNull String keyword) {
        // An empty keyword shows the user-search hint and is rejected. A non-empty one is accepted
        // when it differs from the current keyword, ignoring case, or when no search is running.
        if (keyword.length() > 0) {
            return !StringsKt.equals(keyword, getKeyword(), true)
                    || !isSearching();
        } else {
            ToastHelper.show(this, com.km.solrivo.R.string.search_hint_user);
            return false;
        }
    }

    @Override
    public SearchSource getSearchSource() {
        return getSearchFragment();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected boolean isSingleCategory() {
        // Tells the base class this screen has a single category.
        return true;
    }

    private SearchFragment getSearchFragment() {
        return (SearchFragment) searchFragmentLazy.getValue();
    }
}
