/*
 * Countdown dialog that shows a tip message, an optional icon or progress view, and a cancel
 * action. onCreate inflates the layout, wires the cancel text to cancel(), applies the constructor
 * message and then any message or icon resource, and sets the content view. setProgress forwards
 * to the progress view once it exists.
 */
package app.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.LocalizedStrings;

import com.km.core.R;
import com.km.core.view.ProgressView;

public class TipDialog extends CountdownDialog {

    private ImageView iconView;
    private TextView cancelText;
    private View cancelLine;

    private ProgressView progressView;

    private int messageRes;
    private int iconRes;
    public TextView tipText;
    protected String message;

    public TipDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.message = msg;
    }

    /**
     * Requires onCreate to have run, since tipText is looked up there; a null or empty message
     * leaves the text unchanged.
     */
    public void applyMessage() {
        if (!TextUtils.isEmpty(message)) {
            tipText.setText(message);
        }
    }

    /**
     * 进度
     */
    public void setProgress(int progress) {
        // progressView is null until onCreate runs, so earlier calls are ignored.
        if (progressView != null) {
            progressView.setDownloadProgress(progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.dialog_base_tip, null);
        tipText = view.findViewById(R.id.base_tip_dialog_tv);
        iconView = view.findViewById(R.id.base_tip_dialog_iv);
        progressView = view.findViewById(R.id.progress_view);
        cancelText = view.findViewById(R.id.base_tip_dialog_cancel_tv);
        cancelText.setText(LocalizedStrings.getInstance().getString(R.string.cancel));
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        cancelLine = view.findViewById(R.id.base_tip_dialog_cancel_line);

        applyMessage();

        // This runs after the string message, so a non-zero resource replaces it.
        if (messageRes != 0) {
            tipText.setText(messageRes);
        }

        // An icon takes the place of the progress view: the progress view is hidden and the icon
        // shown.
        if (iconRes != 0) {
            progressView.setVisibility(View.GONE);
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        }

        setContentView(view);
    }
}
