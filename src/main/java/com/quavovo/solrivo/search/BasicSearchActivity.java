/*
 * Base search screen that puts a search field in the toolbar and turns submissions into a stored
 * keyword and a searching state. A search starts three ways: the keyboard search action, the
 * toolbar menu item, or a keyword picked in the search bar controller, which writes it into the
 * field first; all three go through submitSearch. Subclasses decide which keywords are valid and
 * supply the SearchBarController, whose search view is shown while searching and hidden while
 * history is shown. The field is created by initSearchBar, called from onCreate, and submitSearch
 * requires it to exist.
 */
package com.quavovo.solrivo.search;

import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.text.InputType;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;

import app.download.ThreadPools;

import kotlin.jvm.internal.Intrinsics;

import search.SearchBarController;

import kotlin.text.StringsKt;

import util.KeyboardUtils;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

import utils.ViewUtils;

public abstract class BasicSearchActivity extends BasicActivity {
    /**
     * Created in initSearchBar and null until then; submitSearch throws if it is still null.
     */
    private EditText searchEdit;
    /**
     * True from showSearchProgress until the next showHistory; subclasses read it through
     * isSearching.
     */
    private boolean searching;
    private MenuItem searchItem;
    /**
     * Last trimmed keyword that passed isValidKeyword; null before the first valid submission and
     * kept when later text is rejected.
     */
    private String keyword;

    /**
     * Receives text that is already trimmed; returning false leaves the keyword, state and
     * keyboard untouched.
     */
    public abstract boolean isValidKeyword(String str);

    protected final EditText getSearchEdit() {
        return this.searchEdit;
    }

    protected final String getKeyword() {
        return this.keyword;
    }

    /**
     * Trims the field text and, only if the subclass accepts it, stores it, switches to the
     * searching state and hides the keyboard; for example, "  cat " is stored as "cat".
     */
    private final void submitSearch() {
        EditText editText = this.searchEdit;
        Intrinsics.checkNotNull(editText);
        String keyword2 = StringsKt.trim(editText.getText().toString()).toString();
        if (isValidKeyword(keyword2)) {
            this.keyword = keyword2;
            // The keyword is stored first because showSearchProgress passes it on to the search
            // bar.
            showSearchProgress();
            KeyboardUtils.hide(this.searchEdit);
            BasicSearchActivity activity = this;
            // Posts restoreCursor on the shared handler with a 50 ms delay instead of running it
            // inline.
            ThreadPools.getInstance().getHandler().postDelayed(() -> BasicSearchActivity.restoreCursor(activity), 50);
        }
    }

    // Puts the cursor at the end of the submitted keyword once the input is settled
    private static final void restoreCursor(BasicSearchActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditText editText = this$0.searchEdit;
        Intrinsics.checkNotNull(editText);
        if (editText.getText() != null) {
            EditText editText2 = this$0.searchEdit;
            Intrinsics.checkNotNull(editText2);
            CharSequence text = editText2.getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            if (text.length() > 0) {
                EditText editText3 = this$0.searchEdit;
                Intrinsics.checkNotNull(editText3);
                int length = editText3.getText().length();
                String str = this$0.keyword;
                // The keyword was set in submitSearch before this was posted, so the check holds
                // on this path.
                Intrinsics.checkNotNull(str);
                // Moves the cursor only when the field length equals the keyword length: keyword
                // "cat" with field "cat" puts it at 3, while field "cats" leaves it where it is.
                if (length == str.length()) {
                    EditText editText4 = this$0.searchEdit;
                    Intrinsics.checkNotNull(editText4);
                    String str2 = this$0.keyword;
                    editText4.setSelection(str2 != null ? str2.length() : 0);
                }
            }
        }
    }

    /**
     * Submits only for the IME search action and returns false either way, so the action is not
     * reported as consumed and the editor's default handling still runs.
     */
    private static final boolean onEditorAction(BasicSearchActivity this$0, TextView view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this$0.submitSearch();
            return false;
        }
        return false;
    }

    /**
     * Shows search progress, creates and styles the toolbar field, wires its listeners, requests
     * the keyboard, links keyword selection and finally switches to history, so the screen opens
     * with searching false.
     */
    protected void initSearchBar() {
        showSearchProgress();
        getToolbar().setBackgroundColor(Color.WHITE);
        EditText searchEdit2 = ToolbarUtils.createSearchEdit(getToolbar(), this, R.style.search_edit);
        this.searchEdit = searchEdit2;
        // Each setup step is skipped when no field was created.
        if (searchEdit2 != null) {
            searchEdit2.setCompoundDrawablePadding(ViewUtils.dpToPx(8));
        }
        EditText editText = this.searchEdit;
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        EditText editText2 = this.searchEdit;
        if (editText2 != null) {
            editText2.setTextAppearance(this, R.style.search_edit_text);
        }
        EditText editText4 = this.searchEdit;
        if (editText4 != null) {
            editText4.setMaxEms(100);
        }
        TextView textView = this.searchEdit;
        if (textView != null) {
            // Watches edits so that clearing the field leaves the searching state.
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // An emptied input brings the history back
                    if (editable == null || editable.length() == 0) {
                        BasicSearchActivity.this.showHistory();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            });
        }
        EditText editText6 = this.searchEdit;
        if (editText6 != null) {
            BasicSearchActivity activity = this;
            // Routes the keyboard's editor actions to onEditorAction.
            editText6.setOnEditorActionListener((view, keyCode, keyEvent) -> BasicSearchActivity.onEditorAction(activity, view, keyCode, keyEvent));
        }
        EditText editText8 = this.searchEdit;
        if (editText8 != null) {
            // The hint comes from the subclass's search bar controller.
            editText8.setHint(getSearchBar().getHint());
        }
        KeyboardUtils.show(this.searchEdit);
        BasicSearchActivity selectingActivity = this;
        // A keyword picked in the search bar is written into the field and submitted like typed
        // text.
        getSearchBar().setOnKeywordSelectedListener(obj -> BasicSearchActivity.onKeywordSelected(selectingActivity, obj));
        // Undoes the showSearchProgress call at the top, leaving searching false.
        showHistory();
    }

    /**
     * Casts the selected object to String, so a non-string value throws; does nothing while the
     * field does not exist.
     */
    private static final void onKeywordSelected(BasicSearchActivity this$0, Object obj) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.searchEdit != null) {
            EditText editText = this$0.searchEdit;
            Intrinsics.checkNotNull(editText);
            // setText runs the text watcher first, so an empty keyword shows history, and
            // submitSearch then validates the trimmed text.
            editText.setText((String) obj);
            this$0.submitSearch();
        }
    }

    protected final boolean isSearching() {
        return this.searching;
    }

    /**
     * Clears the searching flag and hides the search view; runs on open and whenever the field
     * becomes empty.
     */
    protected void showHistory() {
        this.searching = false;
        getSearchBar().hideView(R.id.fl_search);
    }

    /**
     * Sets the searching flag, shows the search view and passes the current keyword to the
     * controller; on the first call from initSearchBar that keyword is still null.
     */
    protected void showSearchProgress() {
        this.searching = true;
        getSearchBar().showView(R.id.fl_search);
        getSearchBar().setKeyword(this.keyword);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default transition for this finish with the two given animation resource
        // ids.
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        // The search bar is set up before onSearchReady, so the hook runs after the field and
        // listeners exist.
        initSearchBar();
        onSearchReady();
    }

    /**
     * Empty hook for subclasses, called once at the end of onCreate.
     */
    protected void onSearchReady() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        CharSequence charSequenceString = LocalizedStrings.getInstance().getString(R.string.search);
        // Adds the single search item whose id onOptionsItemSelected checks.
        this.searchItem = menu.add(0, com.km.tim.R.id.search_id, 0, charSequenceString);
        // 6: show in the bar if there is room, with its title
        MenuItemCompat.setShowAsAction(this.searchItem, 6);
        MenuItem menuItem = this.searchItem;
        if (menuItem != null) {
            menuItem.setEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == com.km.tim.R.id.search_id) {
            submitSearch();
        }
        // Returns true for every item, so all selections are reported as handled, not just the
        // search item.
        return true;
    }

    /**
     * Supplies the controller used for the hint, keyword selection, view toggling and keyword
     * display; it is first used during onCreate, so it must be ready by then.
     */
    public abstract SearchBarController getSearchBar();
}
