/*
 * Shows the local search history, which is kept in the cache file "local_search_history" as
 * keywords joined by a localized separator string and ordered oldest first. loadHistory reads the
 * file, cuts it to the last five entries and writes that back, then either hides the history views
 * or lays out keyword tags newest first. Tags go into the first flexbox row while their estimated
 * widths fit, and the rest go into a second row that the "more" toggle shows or hides. saveKeyword
 * appends a new keyword or moves an existing one to the end. Tapping a tag passes its keyword to
 * the base class listener, and the clear button opens a bottom dialog whose first item empties the
 * file.
 */
package com.quavovo.solrivo.search.user;

import listener.RareGiftListener;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.search.BasicKeywordFragment;

import app.imagepick.BottomListDialogs;

import java.io.File;
import java.util.ArrayList;

import app.network.CountdownDialog;

import utils.ViewUtils;

import util.DensityUtils;
import app.util.LocalizedStrings;
import util.ViewStyler;
import app.util.FileDirs;

import kotlin.text.Regex;

import yj.SearchHistoryBinding;

import app.util.FileUtils;

/**
 * 搜索历史
 */
public final class UserKeywordFragment extends BasicKeywordFragment implements View.OnClickListener {
    @NonNull
    private String[] historyKeywords = new String[0];
    /**
     * Kept so the dialog item handler and onDestroyView can dismiss it.
     */
    private CountdownDialog clearDialog;

    private HSingTextXView createHistoryTag(String keyword, boolean tag) {
        Activity activity = getActivity();
        // Returns null when detached, and showHistory skips null tags.
        if (activity == null) return null;
        // 生成TextView
        HSingTextXView view = new HSingTextXView(requireContext());
        view.setText(keyword);
        view.setTextColor(Color.parseColor("#2A2A2A"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // The 16dp on each side, together with the 14dp end margin set in showHistory, makes up
        // the 46dp that showHistory adds to each text width.
        view.setPaddingRelative(DensityUtils.dp2px(16.0F), 0,
                DensityUtils.dp2px(16.0F), 0);
        new ViewStyler(view).solid(
                ViewUtils.getColor(R.color.color_f6f6f6),
                ViewUtils.dpToPx(13));
        // The flag is stored as the view tag; the shown caller always passes false.
        view.setTag(tag);
        return view;
    }

    private void hideHistory() {
        ViewUtils.hide(mBinding.searchHistoryTv);
        ViewUtils.hide(mBinding.searchHistoryFb1);
        ViewUtils.hide(mBinding.searchHistoryFb2);
        ViewUtils.hide(mBinding.searchHistoryMore);
        ViewUtils.hide(mBinding.searchHistoryClear);
    }

    private void setupHistoryViews() {
        mBinding.searchHistoryTv.setText(
                LocalizedStrings.getInstance().getString(
                        com.km.solrivo.R.string.search_history));
        mBinding.searchHistoryMore.setOnCheckedChangeListener(this::onMoreToggled);
        loadHistory();
    }

    /**
     * The toggle controls only the second row; the first row stays visible.
     */
    private void onMoreToggled(CompoundButton ignored, boolean checked) {
        if (checked) {
            ViewUtils.show(mBinding.searchHistoryFb2);
        } else {
            ViewUtils.hide(mBinding.searchHistoryFb2);
        }
    }

    /**
     * The second row is not shown here, so after a reload it stays under the toggle's control.
     */
    private void showHistory() {
        ViewUtils.show(mBinding.searchHistoryTv);
        ViewUtils.show(mBinding.searchHistoryFb1);
        ViewUtils.show(mBinding.searchHistoryMore);
        ViewUtils.show(mBinding.searchHistoryClear);

        // 动态排列TextView
        int screenWidth = DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(33.0F)
                - DensityUtils.dp2px(14.0F)
                - DensityUtils.dp2px(19.0F);
        // The row budget above is the screen width minus 33+14+19 = 66dp; each tag's estimate is
        // its text width plus 2×16dp padding plus the 14dp margin.
        int minLeftMargin = DensityUtils.dp2px(14.0F);
        int minRightMargin = DensityUtils.dp2px(16.0F);
        int minWidth = minRightMargin * 2 + minLeftMargin;

        // Both rows are emptied because the tags are rebuilt on every load.
        if (mBinding.searchHistoryFb1.getChildCount() > 0) {
            mBinding.searchHistoryFb1.removeAllViews();
        }
        if (mBinding.searchHistoryFb2.getChildCount() > 0) {
            mBinding.searchHistoryFb2.removeAllViews();
        }
        // 倒序排列，最新的关键字在前
        int row1Use = 0;
        // saveKeyword appends, so walking backwards puts the newest keyword first.
        for (int i = historyKeywords.length - 1; i >= 0; i--) {
            String keyword = historyKeywords[i];
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(26.0F));
            params.setMarginEnd(DensityUtils.dp2px(14.0F));
            HSingTextXView view = createHistoryTag(keyword, false);
            if (view != null) {
                int dstWidth = (int) (view.getPaint().measureText(keyword) + minWidth);
                // row1Use grows even for tags that spill over, so once one tag overflows, every
                // later tag also goes to the second row. With a 300px budget and tags of 120, 150
                // and 60px: 120 fits, 270 fits, 330 spills.
                if (row1Use + dstWidth < screenWidth) {
                    mBinding.searchHistoryFb1.addView(view, params);
                } else {
                    // The 10dp top margin separates second-row tags from the first row.
                    params.topMargin = DensityUtils.dp2px(10.0F);
                    mBinding.searchHistoryFb2.addView(view, params);
                }
                // The lambda captures this tag's keyword for the click.
                view.setOnClickListener((v) -> onHistoryTagClick(keyword, v));
                row1Use += dstWidth;
            }
        }
    }

    private void onHistoryTagClick(String keyword, View v) {
        RareGiftListener listener = getListener();
        // With no listener set, a tag tap has no effect.
        if (listener != null) {
            listener.onResult(keyword);
        }
    }

    private void setupViews() {
        setupHistoryViews();
        mBinding.setHandler(this);
    }

    private void onClearDialogItem(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the items built in onClick: 0 clears, 1 cancels.
        switch (position) {
            case 0:
                hideHistory();
                File file = new File(FileDirs.getCachePath() + "/local_search_history");
                // Writing "" without append truncates the file; the views were already hidden
                // above.
                FileUtils.writeText(file, "", false);
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                break;
            case 1:
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
                break;
        }
    }

    public void saveKeyword(String keyword) {
        String cachePath = FileDirs.getCachePath() + "/local_search_history";
        File file = new File(cachePath);
        String read = FileUtils.readText(file);
        String[] strings = new Regex(
                LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol))
                .split(read, 0).toArray(new String[0]);
        // An empty file splits to [""], so the keyword is written alone.
        if (strings[0].length() == 0) {
            FileUtils.writeText(file, keyword, true);
        } else {
            boolean has = false;
            int num = 0;
            // num ends at the index of the match, or at strings.length if there is none.
            for (String str : strings) {
                if (str.equals(keyword)) {
                    has = true;
                    break;
                }
                num++;
            }
            if (has) {
                // Entries after the match shift left by one and the keyword goes last: [a,b,c]
                // with a becomes [b,c,a], which is then rejoined and overwrites the file.
                String[] sources = new String[strings.length];
                for (int i = 0; i < sources.length; i++) {
                    if (i < num) {
                        sources[i] = strings[i];
                    } else if (i >= num) {
                        if (i == sources.length - 1) {
                            sources[i] = keyword;
                        } else {
                            sources[i] = strings[i + 1];
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i1 = 0; i1 < sources.length; i1++) {
                    String st = sources[i1];
                    sb.append(st);
                    if (i1 != sources.length - 1) {
                        sb.append(LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol));
                    }
                }
                FileUtils.writeText(file, sb.toString(), false);
            } else {
                // A new keyword is appended after a separator; this method does not limit the
                // count, and loadHistory trims it to five.
                FileUtils.writeText(file, LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol) + keyword, true);
            }
        }
    }

    public void loadHistory() {
        String cachePath = FileDirs.getCachePath() + "/local_search_history";
        File file = new File(cachePath);
        String read = FileUtils.readText(file);
        historyKeywords = new Regex(
                LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol))
                .split(read, 0).toArray(new String[0]);
        // Keeps only the newest five: with 7 entries, start is 2, so entries 2 to 6 are rejoined,
        // written back and split again.
        if (historyKeywords.length > 5) {
            int start = historyKeywords.length - 5;
            String temp = "";
            for (int i = start; i < historyKeywords.length; i++) {
                if (i == historyKeywords.length - 5) {
                    temp = historyKeywords[i];
                } else {
                    temp = temp + LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol) + historyKeywords[i];
                }
            }
            FileUtils.writeText(file, temp, false);
            historyKeywords = new Regex(
                    LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.split_symbol))
                    .split(temp, 0).toArray(new String[0]);
        }
        // An empty first entry means the file was empty, so the history is hidden.
        if (historyKeywords != null && historyKeywords.length != 0 && historyKeywords[0].length() > 0) {
            showHistory();
        } else {
            hideHistory();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; clicks reach here through the handler bound in
        // setupViews.
        if (v.equals(mBinding.searchHistoryClear)) {
            ArrayList<BottomListDialogs.DialogItem> items = new ArrayList<>();
            // The order of these two items fixes the positions that onClearDialogItem switches on.
            items.add(new BottomListDialogs.DialogItem(App.getStringRes(com.km.solrivo.R.string.clear_search_history), false, 2, 15.33f, null));
            items.add(new BottomListDialogs.DialogItem(App.getStringRes(com.km.login.R.string.cancel), false, 0, 15.33f, null));
            clearDialog = BottomListDialogs.createDialog(getActivity(), items, this::onClearDialogItem);
            if (clearDialog != null) {
                clearDialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view so it does not stay open after the view is gone.
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the returned root is added to the container by the
        // fragment system.
        mBinding = SearchHistoryBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mBinding is set before the history is loaded.
        setupViews();
    }

    /**
     * Set in onCreateView; every method that reads it assumes the view exists.
     */
    private SearchHistoryBinding mBinding;
}
