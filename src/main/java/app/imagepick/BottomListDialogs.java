/*
 * Builds a list dialog anchored to the bottom of the screen. createDialog inflates the dialog
 * layout, stretches its window to full width at the bottom edge, and binds a ListView to a
 * DialogItemAdapter over the caller's DialogItem list. DialogItem holds each row's title, optional
 * icon resource, optional text size and appended text. The adapter turns these into recycled row
 * views and picks each row's background from its position and the header and footer flags. The
 * click listener receives the list view, whose tag holds the dialog.
 */
package app.imagepick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.context.AppContextHolder;
import app.network.CountdownDialog;

import com.km.core.R;

import java.util.List;

public class BottomListDialogs {

    /**
     * Rows are recycled, so getView resets on every bind each attribute it may change: divider
     * visibility, compound drawable, text color and text size. It does not only set them when a
     * view is first created.
     */
    public static class DialogItemAdapter extends BaseAdapter {

        private List<DialogItem> items;
        private boolean hideDivider;
        /**
         * These flags only affect backgrounds. They swap the first or last row's top or bottom
         * selector for the plain background, and hasHeader also blocks the single-row rounded
         * style.
         */
        private final boolean hasHeader;
        private final boolean hasFooter;
        /**
         * Pixel size applied to newly inflated rows when non-zero. It then becomes that row view's
         * default size, restored for items that carry no size of their own.
         */
        private int textSize;
        private final Context context = AppContextHolder.getContext();

        public DialogItemAdapter(List<DialogItem> items, boolean hasHeader, boolean hasFooter) {
            this.items = items;
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return DialogItem.idOf(items.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            DialogItem item = items.get(position);
            // A new row is inflated and its child views are cached in a holder stored as the
            // view's tag. A recycled row reuses that holder, so the findViewById lookups run once
            // per row view.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.list_dialog_item_tv);
                holder.iconView = (ImageView) convertView.findViewById(R.id.selected_iv);
                holder.dividerView = convertView.findViewById(R.id.divider);
                if (textSize != 0) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                // Captured in pixels after any adapter-wide size, so a size set by an earlier item
                // on this recycled view can be undone below.
                holder.defaultTextSize = holder.textView.getTextSize();
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            if (hideDivider) {
                holder.dividerView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Set back to visible on every bind because a recycled view may come from the last
            // row, where the divider was hidden.
            holder.dividerView.setVisibility(View.VISIBLE);
            // 只有一项时使用圆角背景并隐藏分割线
            if (items.size() == 1 && !hasHeader) {
                // A single row without a header is both first and last, so it gets the fully
                // rounded selector and no divider. With a header it falls to the branches below,
                // where position 0 takes the plain background.
                convertView.setBackgroundResource(R.drawable.selector_list_item_round);
                holder.dividerView.setVisibility(View.GONE);
            } else {
                // 首项、末项与中间项分别使用不同背景
                if (position == 0) {
                    // Example with the chooser's four rows and no header or footer: row 0 gets the
                    // top selector, rows 1 and 2 the plain background, and row 3 the bottom
                    // selector with its divider hidden.
                    if (hasHeader) {
                        convertView.setBackgroundResource(R.drawable.bg_list_dialog);
                    } else {
                        convertView.setBackgroundResource(R.drawable.selector_list_item_top);
                    }
                } else if (position == items.size() - 1) {
                    if (hasFooter) {
                        convertView.setBackgroundResource(R.drawable.bg_list_dialog);
                    } else {
                        convertView.setBackgroundResource(R.drawable.selector_list_item_bottom);
                    }
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    convertView.setBackgroundResource(R.drawable.bg_list_dialog);
                }
            }

            // setText replaces any text appended during an earlier bind of this view, so the
            // append further down does not pile up across recycling.
            holder.textView.setText(item.getTitle());
            int ico = item.getIconRes();
            if (item.hasIcon()) {
                Drawable drawable = context.getResources().getDrawable(ico);
                // Bounds are set to the drawable's minimum size because the relative
                // compound-drawable setter draws with the bounds already on the drawable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.textView.setCompoundDrawablesRelative(drawable, null, null, null);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous item's icon.
                holder.textView.setCompoundDrawablesRelative(null, null, null, null);
            }
            if (item.isWarning()) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_fc3a3a));
            } else {
                holder.iconView.setVisibility(View.GONE);
                // Without the warning flag, the color is chosen from iconRes even when hasIcon is
                // false, so iconRes also acts as a color code. -1 gives the grey used by the
                // chooser's cancel row, 0 black, 1 and 2 orange, and any other value, including a
                // real drawable id, font_black.
                switch (ico) {
                    case -1:
                        holder.textView.setTextColor(Color.parseColor("#b2b2b2"));
                        break;
                    case 0:
                        holder.textView.setTextColor(context.getResources().getColor(R.color.black));
                        break;
                    case 1:
                        holder.textView.setTextColor(context.getResources().getColor(R.color.orange));
                        break;
                    case 2:
                        holder.textView.setTextColor(context.getResources().getColor(R.color.orange));
                        break;
                    default:
                        holder.textView.setTextColor(context.getResources().getColor(R.color.font_black));
                        break;
                }
            }

            // A non-zero item size goes through setTextSize(float), which is in scaled pixels.
            // Zero restores the row's default, which was captured in pixels.
            if (item.getTextSize() != 0) {
                holder.textView.setTextSize(item.getTextSize());
            } else {
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            }
            if (item.getAppendText() != null) {
                holder.textView.append(item.getAppendText());
            }
            return convertView;
        }

        class ItemViewHolder {
            TextView textView;
            ImageView iconView;
            View dividerView;
            float defaultTextSize;
        }
    }

    /**
     * Row data read by the adapter. The three-argument constructor leaves textSize at 0 and
     * appendText null, which the adapter treats as use the default size and append nothing.
     */
    public static class DialogItem {
        private int itemId;
        private String title;
        private Spannable appendText;
        private int iconRes;
        private boolean hasIcon;
        private boolean warning;
        private float textSize;

        static int idOf(DialogItem dialogItem) {
            return dialogItem.itemId;
        }

        public DialogItem(String title, boolean hasIcon, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.hasIcon = hasIcon;
        }

        /** The legacy list items' form, with the text size (sp) and a text appended to the title. */
        public DialogItem(String title, boolean hasIcon, int iconRes, float textSize, Spannable appendText) {
            this(title, hasIcon, iconRes);
            this.textSize = textSize;
            this.appendText = appendText;
        }

        public Spannable getAppendText() {
            return appendText;
        }

        public String getTitle() {
            return title;
        }

        public float getTextSize() {
            return textSize;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean hasIcon() {
            return hasIcon;
        }

        public boolean isWarning() {
            return warning;
        }

    }

    public static CountdownDialog createDialog(Context context, List<DialogItem> items,
                                               AdapterView.OnItemClickListener itemClickListener) {
        // Inflated without a parent. The dialog window is then widened to match the screen,
        // wrapped to content height and anchored to the bottom edge.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.list_bottom_dialog, null);
        CountdownDialog dialog = new CountdownDialog(context,
                R.style.KRoomModeDialog);
        dialog.setContentView(dialogLayout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) dialogLayout
                .findViewById(R.id.list_dialog_lv);
        // With both flags false, the first and last rows take the top and bottom selectors, and a
        // one-row list gets the rounded one.
        listView.setAdapter(new DialogItemAdapter(items, false, false));

        listView.setOnItemClickListener(itemClickListener);
        // The dialog is stored on the list view, which is the AdapterView handed to the click
        // listener, so a listener can reach it through getTag.
        listView.setTag(dialog);
        return dialog;
    }
}
