package com.quavovo.solrivo.circle.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import databinding.VideoDurationBinding;

import utils.ViewUtils;

/**
 * The only constructor needs the seconds value, so the view cannot be inflated from XML; the lint
 * warning is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
public final class VideoDurationView extends FrameLayout {
    /**
     * Inflates the duration layout into this FrameLayout and shows the count with an "s" suffix,
     * so 30 becomes "30s". VideoDurationNav creates three and places them by X.
     */
    private final VideoDurationBinding binding;
    private final int size = ViewUtils.dpToPx(38);
    private final int largeSize = (int) (ViewUtils.dpToPx(38) * 1.5f);

    public VideoDurationView(Context context, int counter) {
        super(context);
        binding = VideoDurationBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvDuration.setText(counter + "s");
    }
}
