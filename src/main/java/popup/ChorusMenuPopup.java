package popup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.solrivo.R;

import util.DensityUtils;

/**
 * The hot-chorus screen's menu tip: a small window under the toolbar that names the list; a tap
 * outside or on it closes it.
 */
public class ChorusMenuPopup extends PopupWindow {

    public ChorusMenuPopup(Context context) {
        super(context);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_chorus_hot_tips, null, false);
        TextView tip = new TextView(context);
        int pad = DensityUtils.dp2px(10f);
        tip.setPadding(pad, pad, pad, pad);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC333333"));
        tip.setText(R.string.hot_chorus);
        root.addView(tip);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
