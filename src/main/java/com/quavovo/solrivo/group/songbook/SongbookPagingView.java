/*
 * Inflates a songbook section header with a title row and a change button, and routes their
 * clicks. Tapping the title row opens a fuller list whose screen depends on the type set by the
 * caller. The intent carries title and songType, plus either type or from. Tapping change asks
 * SongbookManager for a new batch of songs.
 */
package com.quavovo.solrivo.group.songbook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import app.util.LocalizedStrings;

import xo.SongbookManager;

/**
 * 伴奏分页
 */
public class SongbookPagingView extends LinearLayout implements View.OnClickListener {

    private RecyclerView likeList;
    public LinearLayout titleLayout;
    private HSingTextXView titleView;
    private HSingTextXView allTitleView;
    private HSingTextXView changeView;
    private String title;
    private int type;
    private int songType;
    /**
     * Origin value set by the caller and passed to the chorus screen; any value above 0 also sets
     * isHideFriendChorus to true.
     */
    private int from;

    public SongbookPagingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fragment_songbook_paging, this);
        initViews();
    }

    private void initViews() {
        likeList = findViewById(R.id.rv_like);
        titleLayout = findViewById(R.id.ll_title);
        titleView = findViewById(com.km.tim.R.id.tv_title);
        allTitleView = findViewById(R.id.tv_title_all);
        allTitleView.setText(LocalizedStrings.getInstance().getString(R.string.all));
        changeView = findViewById(R.id.tv_change);

        titleLayout.setOnClickListener(this);
        changeView.setOnClickListener(this);

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_title) {
            // Type 3 goes to the chorus screen, type 5 opens nothing, and every other type goes to
            // the accompaniment list with the type passed along.
            if (type == 3) {
                Intent intent = new Intent(getContext(), ChorusRecommendActivity.class);
                intent.putExtra("isHideFriendChorus", from > 0);
                intent.putExtra("from", from);
                intent.putExtra("title", title);
                intent.putExtra("songType", songType);
                getContext().startActivity(intent);
            } else if (type != 5) {
                Intent intent = new Intent(getContext(), AccompaniesActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", type);
                intent.putExtra("songType", songType);
                getContext().startActivity(intent);
            }
        } else if (id == R.id.tv_change) {
            // Asks for a fresh batch with arguments 0 and 12; this view does not handle the reply
            // itself.
            SongbookManager.getInstance().requestSongs(0, 12);
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

}
