package me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import hh.ActionSheet;

/** The dialog of an action sheet (hh.ActionSheet.create): its items as a list at the screen's bottom. */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, List<ActionSheet.Item> items, AdapterView.OnItemClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<ActionSheet.Item>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ActionSheet.Item item = getItem(position);
                view.setText(item.text);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(item.warn ? Color.RED : item.type == -1 ? Color.GRAY : Color.BLACK);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(parent, view, position, items.get(position).id));
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
