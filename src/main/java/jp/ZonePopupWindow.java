package jp;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.SubZone;

import util.DensityUtils;

/**
 * The song rank's area picker; a pick closes it and hands the area on. No action of the code or the
 * backend names the area list, so it offers the whole rank ("all", which clears the area) alone,
 * marked when it is the selected one.
 */
public class ZonePopupWindow extends PopupWindow {

    public interface OnZoneSelectedListener {
        void onZoneSelected(SubZone subZone);
    }

    private final Context context;
    private final LinearLayout list;
    private String selectedArea;
    private OnZoneSelectedListener listener;

    public ZonePopupWindow(Context context, int maxHeight) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        fill();
    }

    public void setSelectedArea(String area) {
        selectedArea = area;
        fill();
    }

    public void setOnZoneSelectedListener(OnZoneSelectedListener listener) {
        this.listener = listener;
    }

    private void fill() {
        list.removeAllViews();
        list.addView(row(context.getString(R.string.all_list), null));
    }

    private TextView row(String name, SubZone zone) {
        TextView row = new TextView(context);
        int pad = DensityUtils.dp2px(12f);
        row.setPadding(pad, pad, pad, pad);
        row.setText(name);
        boolean selected = name != null && name.equals(selectedArea)
                || zone == null && (selectedArea == null || selectedArea.isEmpty());
        row.setTextColor(selected ? Color.parseColor("#FF4F8B") : Color.parseColor("#333333"));
        row.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onZoneSelected(zone);
        });
        return row;
    }
}
