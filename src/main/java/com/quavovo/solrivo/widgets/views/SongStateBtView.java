/*
 * Shows a song's action state inside a list row as a label on a styled background, plus a download
 * progress bar while downloading. The child views are looked up in onFinishInflate, so setFromType
 * and setState only work after inflation. setFromType should come before setState, because
 * updateState reads fromType to choose between the HotMusicRecomFragment live, hot-list, chorus
 * and default styles. setState maps the codes 1, 2 and 3 to a look; any other code leaves the view
 * unchanged.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.core.model.Song;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.HotMusicRecomFragment;

import config.ApiConfig;
import util.DensityUtils;
import app.util.LocalizedStrings;
import app.util.TextFormatUtils;
import util.ViewStyler;

/**
 * 歌曲状态按钮
 */

public class SongStateBtView extends RelativeLayout {

    private ProgressBar stateProgressBar;
    /**
     * Source type set by setFromType; it is 0 until then, and it picks the style branch in every
     * state of updateState.
     */
    private int fromType;
    private HSingTextXView joinRingButton;
    private boolean locked;
    private ProgressBar downloadProgressBar;
    private RelativeLayout stateLayout;
    private TextView stateText;

    public SongStateBtView(Context context) {
        super(context);
    }

    public void lock() {
        locked = true;
    }

    public void setState(int songState, Song song) {
        updateState(songState, song);
    }

    private void updateState(int songState, Song song) {
        // Each case sets clickability, bar visibility, background, text and colour itself, so a
        // new state replaces the previous look. Compound drawables are the exception, since only
        // some branches clear them.
        switch (songState) {
            // Code 2 is the downloading state: the view is made unclickable, so taps are ignored
            // until another state is set.
            case 2:
                setClickable(false);
                if (HotMusicRecomFragment.isLiveType(fromType)) {
                    downloadProgressBar.setVisibility(View.GONE);
                    stateLayout.setBackgroundResource(R.drawable.bg_bgm_state);
                    // Live types show the progress as text instead of a bar; the song's download
                    // progress, such as 40, is passed with the percent string to
                    // TextFormatUtils.format2.
                    stateText.setText(TextFormatUtils.format2(App.getStringRes(R.string.percent), song.getDownloadProgress()));
                    stateText.setTextColor(App.getColorRes(com.km.tim.R.color.color_a3a3a3));
                } else {
                    resetStateBackground();
                    // The progress drawable is chosen only while the bar is still hidden, that is
                    // on the first update of a download, so later progress updates reuse it. Song
                    // type 5 gets progress_style4_2 and every other type gets progress_style4.
                    if (downloadProgressBar.getVisibility() == View.GONE) {
                        // 根据不同类型修改进度条样式
                        if (song.getType() == 5) {
                            downloadProgressBar.setProgressDrawable(getResources().getDrawable(com.km.tim.R.drawable.progress_style4_2));
                        } else {
                            downloadProgressBar.setProgressDrawable(getResources().getDrawable(com.km.tim.R.drawable.progress_style4));
                        }
                    }
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    // Progress is pushed on every call, so calling setState(2, song) again after
                    // the song's download progress changes moves the bar.
                    downloadProgressBar.setProgress(song.getDownloadProgress());
                    stateText.setText(LocalizedStrings.getInstance().getString(R.string.downloading));
                    stateText.setTextColor(App.getColorRes(com.km.tim.R.color.accent_color));
                }


                break;
            // Code 1: the bar is hidden and the view becomes clickable again.
            case 1:
                setClickable(true);
                downloadProgressBar.setVisibility(View.GONE);
                if (HotMusicRecomFragment.isLiveType(fromType)) {
                    new ViewStyler(stateLayout)
                            .gradient(new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start),
                                    App.getColorRes(com.km.tim.R.color.accent_color_end)},
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    0, DensityUtils.dp2px(13f), 0, 0);
                    stateText.setText(App.getStringRes(R.string.ktv_add_bgm));

                    stateText.setTextColor(Color.WHITE);

                    // Clears any chorus gift icon left from an earlier state.
                    stateText.setCompoundDrawables(null, null, null, null);
                } else {
                    applyNormalStyle(song);

                    // An mChorusId of 0 gives the plain choose-song label; any other value gives
                    // the chorus label and, if the song has a gift, the gift icon.
                    if (song.mChorusId == 0) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.choose_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    } else {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.chorus));
                        showChorusGift(song);
                    }

                    // Hot-list and chorus source types overwrite the label chosen just above with
                    // order_song and drop the icon, so the source type wins over the song's chorus
                    // id.
                    if (HotMusicRecomFragment.isHotListType(fromType)) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.order_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    } else if (HotMusicRecomFragment.isChorusType(fromType)) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.order_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    }
                }

                break;
            // Code 3 follows the pattern of code 1 with a solid accent background and its own
            // labels: k_song or chorus by mChorusId, then order_microphone for hot-list types,
            // order_song for chorus types and connect_song when fromType is 18.
            case 3:
                downloadProgressBar.setVisibility(View.GONE);
                setClickable(true);
                if (HotMusicRecomFragment.isLiveType(fromType)) {
                    stateText.setText(App.getStringRes(R.string.ktv_add_bgm));
                    stateText.setTextColor(Color.WHITE);
                    new ViewStyler(stateLayout)
                            .gradient(new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start),
                                    App.getColorRes(com.km.tim.R.color.accent_color_end)},
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    0, DensityUtils.dp2px(13f), 0, 0);
                } else {
                    new ViewStyler(stateLayout)
                            .solid(App.getColorRes(com.km.tim.R.color.accent_color),
                                    DensityUtils.dp2px(48f),
                                    DensityUtils.dp2px(1f),
                                    App.getColorRes(com.km.tim.R.color.accent_color));
                    stateText.setTextColor(App.getColorRes(com.km.tim.R.color.accent_color));
                    if (song.mChorusId == 0) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.k_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    } else {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.chorus));
                        showChorusGift(song);
                    }
                    if (HotMusicRecomFragment.isHotListType(fromType)) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.order_microphone));
                        stateText.setCompoundDrawables(null, null, null, null);
                    } else if (HotMusicRecomFragment.isChorusType(fromType)) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.order_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    } else if (fromType == 18) {
                        stateText.setText(LocalizedStrings.getInstance().getString(R.string.connect_song));
                        stateText.setCompoundDrawables(null, null, null, null);
                    }
                    // This runs after every label choice, so in this branch the text colour set
                    // above is replaced and the label ends up pure white.
                    stateText.setTextColor(this.getContext().getResources().getColor(com.km.live.R.color.pure_white));
                }

                break;
        }
    }

    /**
     * Adds the gift icon only when song.hasChorusGift() is true; otherwise the label's compound
     * drawables are left as they are.
     */
    private void showChorusGift(Song song) {
        if (song.hasChorusGift()) {
            Drawable drawable = this.getResources().getDrawable(R.drawable.ic_gift_chorus);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // here to a 17dp square first.
            drawable.setBounds(0, 0, DensityUtils.dp2px(17f), DensityUtils.dp2px(17f));
            // In right-to-left layouts the icon goes on the right, so it still comes before the
            // text in reading order.
            if (ApiConfig.isRtl()) {
                stateText.setCompoundDrawables(null, null, drawable, null);
            } else {
                stateText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Download-state background for non-live types: stateLayout is styled through ViewStyler with
     * the transparent colour and the orange colour.
     */
    private void resetStateBackground() {
        new ViewStyler(stateLayout)
                .solid(App.getColorRes(com.km.login.R.color.transparent),
                        DensityUtils.dp2px(13.33f),
                        DensityUtils.dp2px(.33f),
                        App.getColorRes(com.km.tim.R.color.orange));
    }

    /**
     * Default clickable style for non-live types. Song type 5 gets a grey fill with white text;
     * any other type gets a white fill, with the accent colour passed to the styler and used for
     * the text.
     */
    private void applyNormalStyle(Song song) {
        if (song.getType() == 5) {
            new ViewStyler(stateLayout).solid(App.getColorRes(com.km.tim.R.color.color_cbcbcb), DensityUtils.dp2px(13.33f));
            stateText.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
        } else {
            new ViewStyler(stateLayout).solid(Color.WHITE, DensityUtils.dp2px(48f), DensityUtils.dp2px(1f), App.getColorRes(com.km.tim.R.color.accent_color));
            stateText.setTextColor(App.getColorRes(com.km.tim.R.color.accent_color));
        }
    }

    /**
     * Binds the child views of the inflated layout. The fields are null before this runs, so
     * setState, setFromType and setStateTextWidth need the view to be inflated from XML first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProBar);
        stateLayout = (RelativeLayout) findViewById(R.id.song_state_rl);
        stateText = (TextView) findViewById(R.id.tv_song_state);
        stateProgressBar = (ProgressBar) findViewById(R.id.state_pb);
        joinRingButton = (HSingTextXView) findViewById(R.id.join_ring_bt);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
        // Also hides the separate state spinner each time the source type is set.
        stateProgressBar.setVisibility(GONE);

    }

    //设置宽度
    public void setStateTextWidth(int width) {
        // Only a minimum, so longer labels can still widen the layout.
        stateLayout.setMinimumWidth(width);
    }


    /**
     * Constructor used for XML inflation; onFinishInflate then binds the children.
     */
    public SongStateBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
