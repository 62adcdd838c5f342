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

import com.km.core.R;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

/**
 * One page of the default emoji pager: EMOJIS_PER_PAGE of the classic emojis ("[smile=0]" to
 * "[smile=140]") followed by a delete cell. Page n shows the emojis from n * EMOJIS_PER_PAGE on;
 * the six pages EmojiLayout builds hold them all. Clicks go to the listener given, with the
 * position in this page (emojiCount is the delete cell).
 */
public class EmojiGridView extends GridView {

    /** The classic emojis are 0 to 140. */
    private static final int EMOJI_TOTAL = 141;
    private static final int EMOJIS_PER_PAGE = 24;
    private static final int COLUMNS = 7;

    /** Number of emojis on this page; the cell after them is the delete cell. */
    public int emojiCount;
    private final List<EmojiUtil.SmileTag> emojis = new ArrayList<>();

    public EmojiGridView(Context context, int page, AdapterView.OnItemClickListener listener) {
        super(context);
        int first = page * EMOJIS_PER_PAGE;
        int end = Math.min(first + EMOJIS_PER_PAGE, EMOJI_TOTAL);
        for (int i = first; i < end; i++) {
            emojis.add(new EmojiUtil.SmileTag(i));
        }
        emojiCount = emojis.size();
        setNumColumns(COLUMNS);
        setGravity(Gravity.CENTER);
        setSelector(android.R.color.transparent);
        setVerticalSpacing(DensityUtils.dp2px(10));
        setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), 0);
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(listener);
    }

    public List<EmojiUtil.SmileTag> getEmojis() {
        return emojis;
    }

    private final class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emojiCount + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < emojiCount ? emojis.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(32)));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (position < emojiCount) {
                view.setImageResource(EmojiUtil.getEmojiResId(getContext(), emojis.get(position).code));
            } else {
                view.setImageResource(R.drawable.icon_delete_exp);
            }
            return view;
        }
    }
}
