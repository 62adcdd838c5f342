package com.km.core.view;

import android.app.Dialog;
import android.content.Context;

import com.km.core.R;

/**
 * A window-less loading dialog: the loading animation of {@link LoadingDialogView} (with an
 * optional text) over a dimmed screen. Not cancelable by touching outside.
 */
public class LoadingDialog extends Dialog {

    private final LoadingDialogView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.myProgressDialog);
        loadingView = new LoadingDialogView(context);
        setContentView(loadingView);
        setCanceledOnTouchOutside(false);
    }

    /** The text under the animation; null or empty shows the animation alone. */
    public void setText(String text) {
        loadingView.setText(text);
    }

    @Override
    public void show() {
        super.show();
        loadingView.show();
    }

    @Override
    public void dismiss() {
        loadingView.hide();
        super.dismiss();
    }
}
