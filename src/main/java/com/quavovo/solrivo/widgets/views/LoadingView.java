/*
 * Inflates the loading layout into itself, finds its progress bar and label, and sets the label to
 * the localized loading string. The getters expose both children so callers can restyle or hide
 * them.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.solrivo.R;

import app.util.LocalizedStrings;

public class LoadingView extends RelativeLayout {
    // 进度条
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading, this);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        textView = (TextView) findViewById(R.id.loading_text);
        textView.setText(LocalizedStrings.getInstance().getString(com.km.tim.R.string.loading));
    }

    public ProgressBar getmProgressBar() {
        return progressBar;
    }

    public TextView getmTextView() {
        return textView;
    }
}
