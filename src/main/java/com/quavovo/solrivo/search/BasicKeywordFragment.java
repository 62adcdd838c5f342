/*
 * Fragment that forwards keyword clearing, loading, searching and listing to a presenter, which is
 * taken from the shared app container on first use. It also holds a listener that callers set and
 * read, which takes no part in the presenter calls.
 */
package com.quavovo.solrivo.search;

import app.AppContainer;

import com.km.core.base.BasicFragment;

import java.util.List;

import listener.RareGiftListener;

import presenter.KeywordPresenter;

import kotlin.jvm.internal.Intrinsics;

public class BasicKeywordFragment extends BasicFragment {
    private KeywordPresenter presenter;
    private RareGiftListener listener;

    public final void clearKeywords() {
        getPresenter().clear();
    }

    public final void loadKeywords() {
        getPresenter().load();
    }

    public final List<String> getKeywords() {
        return getPresenter().getKeywords();
    }

    public final RareGiftListener getListener() {
        return this.listener;
    }

    /**
     * Fetches the presenter only on the first call and reuses it afterwards, so every keyword
     * method goes through here; the not-null check throws if the container hands back null.
     */
    public final KeywordPresenter getPresenter() {
        if (this.presenter == null) {
            AppContainer companion = AppContainer.INSTANCE.get();
            this.presenter = companion.keywordPresenter();
        }
        KeywordPresenter current = this.presenter;
        Intrinsics.checkNotNull(current);
        return current;
    }

    public final void search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        getPresenter().search(keyword);
    }

    public final void setListener(RareGiftListener listener) {
        this.listener = listener;
    }
}
