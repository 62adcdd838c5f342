/*
 * Shared screen for previewing photos and picking them, with a check toggle, a strip of chosen
 * items and a Next button. A SelectionManager owns the selection. onCreate restores it from the
 * intent or saved state, onClick and onPageSelected read and change it, and refreshSelection
 * mirrors it into the strip and the Next button's enabled state. Subclasses fill pagerAdapter with
 * items, and currentPosition tracks the page last shown. The result intent carries the selection
 * bundle plus whether to apply it, chosen by Next or by back.
 */
package com.km.core.group.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.PreviewPagerAdapter;
import adapter.SelectedAdapter;

import app.callback.Callback;

import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.group.photopicker.entity.Item;
import com.km.core.group.photopicker.fragment.PreviewItemFragment;
import com.km.core.group.photopicker.views.CheckView;
import com.km.core.view.HSingTextXView;

import filter.IncapableCause;

import java.util.ArrayList;
import java.util.List;

import selection.SelectionManager;

import session.UserSession;

import model.SelectionSpec;

import app.util.StatusBarUtils;

public abstract class BasePreviewActivity extends BasicActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, Callback {
    protected ViewPager viewPager;
    protected PreviewPagerAdapter pagerAdapter;
    protected CheckView checkView;
    private TextView nextButton;
    private HSingTextXView tipsView;
    private RecyclerView selectedList;
    private final boolean initialized = false;
    protected SelectionSpec selectionSpec;
    private List<Item> selectedItems;
    protected final SelectionManager selectionManager = new SelectionManager(this);
    /**
     * Stays -1 until a page is recorded. onPageSelected skips its per-page refresh while it holds
     * this value.
     */
    protected int currentPosition = -1;

    private boolean isItemValid(Item item) {
        IncapableCause cause = this.selectionManager.checkAcceptable(item);
        // The cause goes to IncapableCause.show before the result is returned. Only a null cause
        // counts as acceptable.
        IncapableCause.show(this, cause);
        return cause == null;
    }

    private void refreshSelection() {
        // The list given to SelectedAdapter in onCreate is refilled in place from a copy of the
        // manager's items, not replaced.
        this.selectedItems.clear();
        this.selectedItems.addAll(new ArrayList(this.selectionManager.getSelectedItems()));
        this.selectedList.getAdapter().notifyDataSetChanged();
        // The guard avoids scrolling to index -1 when nothing is selected.
        if (this.selectedItems.size() > 0) {
            this.selectedList.smoothScrollToPosition(this.selectedItems.size() - 1);
        }
        // Next is enabled only when at least one item is selected.
        this.nextButton.setEnabled(this.selectionManager.getSelectedCount() > 0);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Toggles the item on the current page. A selected item is removed; an unselected one is
        // added only if checkAcceptable finds no cause.
        if (view.getId() == R.id.checkView) {
            Item mediaItem = this.pagerAdapter.getMediaItem(this.viewPager.getCurrentItem());
            if (this.selectionManager.isSelected(mediaItem)) {
                this.selectionManager.remove(mediaItem);
                if (this.selectionSpec.countable) {
                    // In countable mode, UNCHECKED clears the number shown.
                    this.checkView.setCheckedNum(CheckView.UNCHECKED);
                } else {
                    this.checkView.setChecked(false);
                }
            } else if (isItemValid(mediaItem)) {
                this.selectionManager.add(mediaItem);
                if (this.selectionSpec.countable) {
                    this.checkView.setCheckedNum(this.selectionManager.getCheckedNumber(mediaItem));
                } else {
                    this.checkView.setChecked(true);
                }
            }
            // This runs even when the item was rejected, in which case it just redraws the
            // unchanged selection.
            refreshSelection();
        } else if (view.getId() == R.id.tvNext) {
            // Sets the result with apply true before finishing.
            returnResult(true);
            finish();
        }
    }

    /**
     * Always returns RESULT_OK. The extra_result_apply flag tells the caller whether to apply
     * the selection: true from Next, false from back.
     */
    protected void returnResult(boolean apply) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_bundle", this.selectionManager.getSelectedBundle());
        intent.putExtra("extra_result_apply", apply);
        setResult(RESULT_OK, intent);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With preview off, it finishes at once with RESULT_CANCELED, before any view exists.
        if (!SelectionSpec.getInstance().previewEnabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        StatusBarUtils.setLightStatusBar(this, false);
        this.selectionSpec = SelectionSpec.getInstance();
        setContentView(R.layout.activity_photo_preview);
        this.viewPager = findViewById(R.id.viewPager);
        this.viewPager.addOnPageChangeListener(this);
        // The adapter starts with null items. Subclasses supply them later, as
        // AlbumPreviewActivity does after its cursor loads.
        this.pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.checkView = findViewById(R.id.checkView);
        this.checkView.setOnClickListener(this);
        this.checkView.setCountable(this.selectionSpec.countable);
        findViewById(R.id.ivBack).setOnClickListener(this.navClickListener);
        this.tipsView = findViewById(R.id.tvTips);
        // The maxCount from SelectionSpec fills the circle_max format.
        this.tipsView.setText(String.format(getString(R.string.circle_max), SelectionSpec.getInstance().maxCount));
        this.selectedList = findViewById(R.id.rvSelectList);
        this.selectedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.selectedItems = new ArrayList();
        this.selectedList.setAdapter(new SelectedAdapter(this, this.selectedItems));
        this.nextButton = findViewById(R.id.tvNext);
        this.nextButton.setText(UserSession.getString(R.string.next_step1));
        this.nextButton.setOnClickListener(this);
        // A fresh launch takes the caller's selection from extra_default_bundle. After recreation
        // the state saved in onSaveInstanceState is used instead, so changes made on this screen
        // survive.
        if (bundle == null) {
            this.selectionManager.restoreState(getIntent().getBundleExtra("extra_default_bundle"));
        } else {
            this.selectionManager.restoreState(bundle);
        }
        // Must come after selectedList and nextButton are set up, since it touches both.
        refreshSelection();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // apply false along with the current selection.
        returnResult(false);
        super.onBackPressed();
    }

    @Override // androidx.activity.ComponentActivity
    protected void onSaveInstanceState(Bundle bundle) {
        // Stores the selection that onCreate restores on recreation.
        this.selectionManager.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override // app.callback.Callback
    public void onFinished() {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        PreviewPagerAdapter previewPagerAdapter = (PreviewPagerAdapter) this.viewPager.getAdapter();
        // No per-page work on the very first selection or when the same page is selected again.
        if (this.currentPosition != -1 && this.currentPosition != position) {
            PreviewItemFragment previewItemFragment = (PreviewItemFragment) previewPagerAdapter.getFragment(this.viewPager, this.currentPosition);
            // Leaving a page resets that page's zoom, so it shows unzoomed when the user returns
            // to it.
            previewItemFragment.resetImageZoom();
            Item mediaItem = previewPagerAdapter.getMediaItem(position);
            if (this.selectionSpec.countable) {
                int checkedNumber = this.selectionManager.getCheckedNumber(mediaItem);
                this.checkView.setCheckedNum(checkedNumber);
                // A chosen item stays enabled so it can be unchecked. An unchosen one is disabled
                // when maxReached() is true. For example, once the limit is reached, an unselected
                // page shows a disabled check while a selected page can still be tapped.
                if (checkedNumber > 0) {
                    this.checkView.setEnabled(true);
                } else {
                    this.checkView.setEnabled(!this.selectionManager.maxReached());
                }
            } else {
                boolean isSelected = this.selectionManager.isSelected(mediaItem);
                this.checkView.setChecked(isSelected);
                if (isSelected) {
                    this.checkView.setEnabled(true);
                } else {
                    this.checkView.setEnabled(!this.selectionManager.maxReached());
                }
            }
        }
        this.currentPosition = position;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
