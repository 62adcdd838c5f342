package com.km.core.view.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.image2.ImageLoader;
import util.DensityUtils;

/**
 * One page of a bag emoji package in the emoji pager: up to EMOJIS_PER_PAGE of the emojis of the
 * package bagId (from EmojiUtil.getBagTabs()), page n holding those from n * EMOJIS_PER_PAGE on.
 * Clicks go to the listener given, with the position in this page.
 */
public class BagEmojiGridView extends GridView {

    private static final int EMOJIS_PER_PAGE = 8;
    private static final int COLUMNS = 4;

    private final List<EmojiUtil.BagEmoji> emojis = new ArrayList<>();

    public BagEmojiGridView(Context context, int page, int bagId, AdapterView.OnItemClickListener listener) {
        super(context);
        for (EmojiUtil.BagTab tab : EmojiUtil.getBagTabs()) {
            if (tab.bagId == bagId) {
                int first = page * EMOJIS_PER_PAGE;
                int end = Math.min(first + EMOJIS_PER_PAGE, tab.emojis.size());
                for (int i = first; i < end; i++) {
                    emojis.add(tab.emojis.get(i));
                }
                break;
            }
        }
        setNumColumns(COLUMNS);
        setGravity(Gravity.CENTER);
        setSelector(android.R.color.transparent);
        setVerticalSpacing(DensityUtils.dp2px(10));
        setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), 0);
        setAdapter(new BagEmojiAdapter());
        setOnItemClickListener(listener);
    }

    public EmojiUtil.BagEmoji getBagEmoji(int position) {
        return emojis.get(position);
    }

    private final class BagEmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60)));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayUrl(view, emojis.get(position).url);
            return view;
        }
    }
}
