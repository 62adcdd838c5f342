/*
 * Runs a global search screen with a search box in the toolbar and a pager adapter that shows
 * results by category. A keyword can be typed, sent from the keyboard or the menu item, picked
 * inside the pager, or taken from the default hint; each of these goes through submitSearch.
 * submitSearch passes the keyword to the adapter and shows the results container, and clearing the
 * box hides it again. The fields keyword and hasSearched are shared by these paths to decide
 * whether a submit should run again. onCreate must build the edit box before initFromIntent, which
 * sets its hint, and must create the adapter before hideResults uses it.
 */
package com.quavovo.solrivo.search.global;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.MenuCompat;

import bp.SearchCategory;
import bp.SearchPagerAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import app.download.ThreadPools;
import util.DensityUtils;
import util.KeyboardUtils;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

/**
 * 全局搜索
 */
public class GlobalSearchActivity extends BasicActivity implements TextWatcher {

    private EditText searchEdit;
    /**
     * Last submitted keyword, trimmed; it starts from the intent extra "keyword" and may be null.
     */
    private String keyword;
    private String defaultHint;
    /**
     * True from showResults until hideResults, so the same keyword can be searched again after the
     * box was cleared.
     */
    private boolean hasSearched;
    private SearchPagerAdapter pagerAdapter;
    private MenuItem searchMenuItem;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the box hides results and resets hasSearched; non-empty edits leave the current
        // results shown.
        if (s == null || s.length() == 0) {
            hideResults();
        }
    }

    private void submitSearch() {
        String keyword = this.searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // The match ignores case: if "abc" is showing, submitting "ABC" does nothing, but it
            // runs again once clearing the box has set hasSearched to false.
            if (!keyword.equalsIgnoreCase(this.keyword) || !hasSearched) {
                this.keyword = keyword;
                performSearch();
            }
        } else {
            // 未输入搜索关键字
            if (pagerAdapter.getCategory() == SearchCategory.COMPREHENSIVE) {
                // The default hint is assigned to keyword before the test, so keyword is replaced
                // even when the hint is empty and the toast is shown.
                if (!TextUtils.isEmpty(this.keyword = defaultHint)) {
                    // Setting non-empty text fires afterTextChanged, which leaves the results
                    // visible.
                    this.searchEdit.setText(this.keyword);
                    performSearch();
                } else {
                    ToastUtils.show(this, App.getStringRes(R.string.input_singer_tips));
                }
            } else {
                ToastUtils.show(this, App.getStringRes(R.string.input_singer_tips));
            }
        }
    }

    private void initFromIntent() {
        // With no extras an empty bundle is used, so keyword and category both come out null.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        keyword = bundle.getString("keyword");
        SearchCategory category = (SearchCategory) bundle.getSerializable("Category");
        this.pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), category);
        searchEdit.setHint(pagerAdapter.getHint());
        pagerAdapter.setOnKeywordSelectedListener(this::applyPickedKeyword);
        // Only the comprehensive category receives a default hint, and only that category falls
        // back to it when the box is empty.
        if (category == SearchCategory.COMPREHENSIVE) {
            pagerAdapter.setOnDefaultHint(this::applyDefaultHint);
        }
    }

    private void initSearchEdit() {
        this.searchEdit = ToolbarUtils.createSearchEdit(getToolbar(), this, R.style.search_edit);
        searchEdit.setCompoundDrawablePadding(DensityUtils.dp2px(8.0F));
        searchEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        searchEdit.setTextAppearance(this, R.style.search_edit_text);
        searchEdit.setMaxEms(100);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        KeyboardUtils.show(searchEdit);
    }

    private void applyPickedKeyword(Object object) {
        if (searchEdit != null) {
            // The picked value is cast to String, then submitted as if the user pressed search.
            searchEdit.setText((String) object);
            submitSearch();
        }
    }

    private void applyDefaultHint(Object object) {
        this.defaultHint = (String) object;
        if (searchEdit != null) {
            searchEdit.setHint(defaultHint);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
        }
        // Returning false lets the editor carry on with its default handling of the action.
        return false;
    }

    private void restoreCursorToEnd() {
        // The cursor moves only when the text length equals the trimmed keyword length, so " abc "
        // (5) against "abc" (3) is left alone.
        if (searchEdit.getText() != null && searchEdit.getText().length() > 0
                && searchEdit.getText().length() == keyword.length()) {
            searchEdit.setSelection(keyword.length());
        }
    }

    private void performSearch() {
        // Results are shown and the keyword is passed on before the keyboard is hidden; the cursor
        // move is posted 50 ms later.
        showResults();
        KeyboardUtils.hide(searchEdit);
        // 延迟把光标移到文本末尾
        ThreadPools.getInstance().getHandler()
                .postDelayed(this::restoreCursorToEnd, 50L);
    }

    private void hideResults() {
        hasSearched = false;
        pagerAdapter.hideView(R.id.fl_search);
    }

    private void showResults() {
        hasSearched = true;
        pagerAdapter.showView(R.id.fl_search);
        pagerAdapter.setKeyword(keyword);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        initSearchEdit();
        initFromIntent();
        hideResults();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id added here is the one onOptionsItemSelected checks to trigger submitSearch.
        searchMenuItem = menu
                .add(Menu.NONE, com.km.tim.R.id.search_id, 0, LocalizedStrings.getInstance().getString(R.string.search));
        MenuCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        searchMenuItem.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.km.tim.R.id.search_id) {
            submitSearch();
        }
        // Returns true for every item, so no item reaches the superclass handler.
        return true;
    }
}
