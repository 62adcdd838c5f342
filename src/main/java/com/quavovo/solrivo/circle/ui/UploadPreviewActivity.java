/*
 * Shows the photos passed in the launching Intent as a swipeable full-screen preview, with one
 * PreviewItemFragment per item, opening on the page named by the "position" extra. onCreate reads
 * the item list and stops at once if it is absent, then initViews sets up the back button, the
 * pager adapter and an "n/total" counter. The counter is shown and kept current only when there
 * are two or more items.
 */
package com.quavovo.solrivo.circle.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicActivity;
import com.km.core.group.photopicker.entity.Item;
import com.km.core.group.photopicker.fragment.PreviewItemFragment;
import com.km.solrivo.R;

import java.util.List;
import java.util.Objects;

import databinding.AcUploadPreviewBinding;

import utils.ViewUtils;

import app.util.StatusBarUtils;

public final class UploadPreviewActivity extends BasicActivity {
    private AcUploadPreviewBinding binding;
    private List<? extends Item> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this, false);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_upload_preview);

        items = getIntent().getParcelableArrayListExtra("circle_photo");
        // Throws NullPointerException when the "circle_photo" extra is missing, before initViews
        // or the adapter ever reads items.
        Objects.requireNonNull(items);

        initViews();
    }

    private void initViews() {
        // Falls back to the first page when the caller passes no "position" extra.
        int position = getIntent().getIntExtra("position", 0);

        binding.ivBack.setOnClickListener(v -> finish());

        // FragmentStatePagerAdapter can destroy off-screen fragments and ask again later, so
        // getItem builds a new fragment on every call instead of caching one.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PreviewItemFragment.Companion.newInstance(items.get(position));
            }
        });

        if (items.size() <= 1) {
            ViewUtils.hide(binding.tvTitle);
        } else {
            ViewUtils.show(binding.tvTitle);

            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    binding.tvTitle.setText((position + 1) + "/" + items.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

        // Set by hand because onPageSelected fires only when the page changes, and opening on page
        // 0 is no change; for position 2 of 5 items this shows "3/5".
        binding.tvTitle.setText((position + 1) + "/" + items.size());

        // false jumps straight to the page with no scroll animation across the earlier pages.
        binding.viewPager.setCurrentItem(position, false);
    }
}
