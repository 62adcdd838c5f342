/*
 * Shows one room red-envelope entry with the sender's avatar and name, a tips line and an action
 * button, plus a live countdown for timed envelopes. For types 2 and 3 whose start time is still
 * ahead, bind shows a minutes:seconds countdown. countdownHandler refreshes it every second by
 * re-posting a message that carries the envelope and the all-mode flag. When the countdown reaches
 * zero, or for any other type, the button appears and the tips text switches to the static tip.
 * The integer tag on tipsView, 0 while counting and 1 once open, gates tip clicks in onClick, and
 * isAllMode picks which listener method the button calls.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.KRoomUserInfo;
import com.quavovo.solrivo.model.RoomRedEnvelope;

import java.util.Locale;

import app.util.LocalizedStrings;
import util.TimeFormatUtils;
import config.ApiConfig;

public class RedEnvelopeMessageView extends LinearLayout implements View.OnClickListener {

    private HeadPortraitView headImage;
    private TextView nameView;
    private TextView tipsView;
    private TextView allEnvelopeView;
    private RoomRedEnvelope envelope;
    private String allTips;
    private String receiveTips;
    private boolean isAllMode;


    /**
     * Built with the no-argument Handler constructor, so it dispatches on the looper of the thread
     * that creates the view. Each message re-posts a copy of itself one second later until the
     * remaining time reaches zero.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownHandler != null) {
                RoomRedEnvelope e = (RoomRedEnvelope) msg.obj;
                final boolean isAll = msg.arg1 == 1;
                // Remaining seconds are (btime - svrtime) minus the local seconds elapsed since
                // loctime. For example, btime 1000, svrtime 940 and 15000 ms since loctime give 60
                // - 15 = 45.
                long time = ((e.getBtime() - e.getSvrtime()) - ((System.currentTimeMillis() - e.getLoctime()) / 1000));
                // The second check sends an envelope whose btime is already behind the server time
                // straight to the open state.
                if (time > 0 && e.getBtime() >= e.getSvrtime()) {
                    String[] times = TimeFormatUtils.splitMinutesSeconds(time);
                    allEnvelopeView.setVisibility(View.GONE);

                    tipsView.setText(String.format(
                            Locale.US,
                            App.getStringRes(R.string.send_red_envelope_s),
                            times[0] + ":" + times[1]
                    ));
                    // Tag 0 makes onClick ignore taps on the tips text while the countdown runs.
                    tipsView.setTag(0);

                    // A fresh Message is built because the looper recycles the delivered one after
                    // handleMessage returns.
                    Message m = new Message();
                    m.what = 0;
                    m.arg1 = isAll ? 1 : 0;
                    m.obj = e;
                    countdownHandler.sendMessageDelayed(m, 1000);
                } else {
                    // Countdown over: show the button, restore the white name colour and the
                    // static tip, and stop re-posting.
                    allEnvelopeView.setVisibility(View.VISIBLE);
                    allEnvelopeView.setText(App.getStringRes(isAll ? R.string.all_red_envelope : R.string.receive));
                    nameView.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
                    tipsView.setText(isAll ? allTips : receiveTips);
                    tipsView.setTag(1);
                }
            }
        }
    };

    public RedEnvelopeMessageView(Context context) {
        this(context, null);
    }

    public RedEnvelopeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both tip strings are read once here, and bind and the handler reuse the cached values.
     */
    private void loadTexts() {
        allTips = LocalizedStrings.getInstance().getString(R.string.send_red_envelope_in_the_room);
        receiveTips = LocalizedStrings.getInstance().getString(R.string.send_red_envelope_in_the_room);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_red_envelope_message_tips, this, true);
        headImage = (HeadPortraitView) view.findViewById(R.id.re_head_img);
        nameView = (TextView) view.findViewById(R.id.re_name);
        tipsView = (TextView) view.findViewById(R.id.re_tips);
        allEnvelopeView = (TextView) view.findViewById(R.id.re_all_red_envelope);
        allEnvelopeView.setText(LocalizedStrings.getInstance().getString(R.string.all_red_envelope));
        tipsView.setOnClickListener(this);
        allEnvelopeView.setOnClickListener(this);
        // For this one channel value, name and tip text drop to 11sp. ApiConfig.channel must be
        // non-null at this point.
        if (ApiConfig.channel.equals("wekara")) {
            nameView.setTextSize(11f);
            tipsView.setTextSize(11f);
        }
        loadTexts();
    }

    public void bind(RoomRedEnvelope envelope, boolean isAll) {
        this.envelope = envelope;
        this.isAllMode = isAll;
        // Types 2 and 3 may still be counting down, while every other type goes straight to the
        // open state.
        if (envelope.getType() == 2
                || envelope.getType() == 3) {
            allEnvelopeView.setVisibility(View.GONE);
            KRoomUserInfo info = envelope.getUserInfo();
            // Without user info, the avatar is cleared and the name falls back to getUidName.
            if (info == null) {
                headImage.bindKRoomUser(null);
                nameView.setText(envelope.getUidName());
            } else {
                headImage.bindKRoomUser(info);
                nameView.setText(info.getNick());
            }

            long time = ((envelope.getBtime() - envelope.getSvrtime())
                    - ((System.currentTimeMillis() - envelope.getLoctime()) / 1000));
            if (time > 0 && envelope.getBtime() >= envelope.getSvrtime()) {
                // A yellow name marks an envelope whose countdown is still running.
                nameView.setTextColor(App.getColorRes(com.km.tim.R.color.yellow));
                String[] times = TimeFormatUtils.splitMinutesSeconds(time);
                tipsView.setText(String.format(
                        Locale.US,
                        App.getStringRes(R.string.send_red_envelope_s),
                        times[0] + ":" + times[1]
                ));
                tipsView.setTag(0);
                if (countdownHandler != null) {
                    // Ticks left from an earlier bind are dropped, so a reused view never runs two
                    // countdowns or keeps counting for the old envelope.
                    countdownHandler.removeCallbacksAndMessages(null);
                    Message m = new Message();
                    m.what = 0;
                    m.arg1 = isAll ? 1 : 0;
                    m.obj = envelope;
                    countdownHandler.sendMessageDelayed(m, 1000);
                }
            } else {
                allEnvelopeView.setVisibility(View.VISIBLE);
                allEnvelopeView.setText(App.getStringRes(isAll ? R.string.all_red_envelope : R.string.receive));
                nameView.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
                tipsView.setText(isAll ? allTips : receiveTips);
                tipsView.setTag(1);
            }
        } else {
            // Clearing the queue stops an earlier countdown from overwriting this envelope's texts
            // a second later.
            if (countdownHandler != null) {
                countdownHandler.removeCallbacksAndMessages(null);
            }
            allEnvelopeView.setVisibility(View.VISIBLE);
            allEnvelopeView.setText(App.getStringRes(isAll ? R.string.all_red_envelope : R.string.receive));
            KRoomUserInfo info = envelope.getUserInfo();
            nameView.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
            if (info == null) {
                headImage.bindKRoomUser(null);
                nameView.setText(envelope.getUidName());
            } else {
                headImage.bindKRoomUser(info);
                nameView.setText(info.getNick());
            }
            tipsView.setText(isAll ? allTips : receiveTips);
            tipsView.setTag(1);
        }

    }


    private OnRedEnvelopeActionListener actionListener;

    public void setOnMessageCallback(OnRedEnvelopeActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * A tap on the tips forwards only when its tag is 1. The button calls onAllEnvelopeClick in
     * all mode, and onEnvelopeClick with the bound envelope otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.re_tips) {
            if (actionListener != null) {
                if ((int) view.getTag() == 1) {
                    actionListener.onEnvelopeClick(envelope);
                }
            }
        } else if (view.getId() == R.id.re_all_red_envelope) {
            if (actionListener != null) {
                if (isAllMode) {
                    actionListener.onAllEnvelopeClick();
                } else {
                    actionListener.onEnvelopeClick(envelope);
                }
            }
        }
    }

    /**
     * The envelope passed to the listener is the one from the last bind call.
     */
    public interface OnRedEnvelopeActionListener {
        void onEnvelopeClick(RoomRedEnvelope envelope);

        void onAllEnvelopeClick();
    }
}
