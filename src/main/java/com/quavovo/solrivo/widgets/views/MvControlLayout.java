/*
 * Player control bar whose play button, two time labels and seek bar are looked up after
 * inflation. Play clicks and finished drags are not acted on here but posted to the EventBus as
 * events -35 and -34. Callers update the bar through setPlayState, setSeekProgress, setMaxProgress
 * and the time setters. A trackingTouch flag, set by user drags and cleared when a drag ends,
 * makes setSeekProgress ignore updates in between.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.km.solrivo.R;

import lifecycle2.EventBus;
import app.util.LocalizedStrings;

public class MvControlLayout extends RelativeLayout implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    private OnClickListener v;
    private SeekBar progressBar;
    private ImageView mPlayButton;
    private TextView intitle;
    private TextView alltitle;
    private boolean trackingTouch = false;

    public MvControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs onFinishInflate to have run first, since unlike the other setters it does not check
     * for a null view. The selected state set here is what onClick reads to choose the value it
     * posts.
     */
    public void setPlayState(boolean state){
        if(state){
            mPlayButton.setSelected(true);

        }else{
            mPlayButton.setSelected(false);

        }
    }

    public void setOnClick(OnClickListener v) {
        this.v = v;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

    }

    private void initViews() {
        mPlayButton = (ImageView) findViewById(R.id.mv_control_play_iv);
        intitle = (TextView) findViewById(R.id.mv_control_recorded_intime);
        // Both labels start with the same re_start_time string until setInTime and setAllTime
        // replace them.
        intitle.setText(LocalizedStrings.getInstance().getString(R.string.re_start_time));
        alltitle = (TextView) findViewById(R.id.mv_control_recorded_alltime);
        alltitle.setText(LocalizedStrings.getInstance().getString(R.string.re_start_time));
        progressBar = (SeekBar) findViewById(R.id.mv_control_progtessBar);
        mPlayButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /***
     * 设置 进度条 的 seeklinstener
     *
     * @param l
     */
    public void setSeekLinstener(SeekBar.OnSeekBarChangeListener l) {
        // A SeekBar holds one listener, so this replaces the layout itself, ending its
        // trackingTouch handling and the -34 event.
        progressBar.setOnSeekBarChangeListener(l);
    }

    /***
     * 设置 进度条 的 最大值
     *
     * @param max
     */
    public void setMaxProgress(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public void setSeekProgress(int progress) {
        // Ignored while the user is dragging, so the thumb stays where the finger put it.
        if (trackingTouch) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setInTime(String time) {
        if (intitle != null) {
            intitle.setText(time);
        }
    }

    public void setAllTime(String time) {
        if (alltitle != null) {
            alltitle.setText(time);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mv_control_play_iv) {
            // Posts the requested state, the opposite of the current selection; the button itself
            // changes only when setPlayState is called.
            EventBus.BusEvent event = new EventBus.BusEvent(-35);
            event.value = (mPlayButton.isSelected()) ? false : true;
            EventBus.getInstance().post(event);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls pass fromUser false, so only user drags set the flag.
        if (fromUser)
            trackingTouch = true;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before posting so later setSeekProgress calls move the thumb again; the event
        // carries the position where the user let go.
        trackingTouch = false;

        if (seekBar != null) {
            EventBus.BusEvent event = new EventBus.BusEvent(-34);
            event.value = seekBar.getProgress();
            EventBus.getInstance().post(event);
        }
    }
}
