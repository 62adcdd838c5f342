/*
 * Cycles through red envelope entries using two stacked message views. switchRunnable flips which
 * view is current and advances currentIndex round-robin over envelopes. It binds the next entry
 * into the incoming view, slides both views vertically by slideDistance over 300 ms, and reposts
 * itself every 3000 ms. The animator listener shows both views while they slide, then hides the
 * outgoing one.
 */
package com.quavovo.solrivo.widgets.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.RoomRedEnvelope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.DensityUtils;

public class RedEnvelopeMessageScrollView extends LinearLayout {
    private RedEnvelopeMessageView firstMessageView;
    private boolean firstVisible;
    private Handler handler = new Handler();
    private int slideDistance;
    /**
     * Starts at -1 so the first run of the runnable advances to index 0.
     */
    private int currentIndex = -1;
    private List<RoomRedEnvelope> envelopes = new ArrayList();
    private List<String> messageIds = new ArrayList();
    private Map<String, String> authtokens = new HashMap();
    private RedEnvelopeMessageView secondMessageView;
    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Toggles first, so the rest of the run treats the view becoming visible as the
            // current one.
            RedEnvelopeMessageScrollView.this.firstVisible = !RedEnvelopeMessageScrollView.this.firstVisible;
            RedEnvelopeMessageScrollView.this.currentIndex = RedEnvelopeMessageScrollView.this.currentIndex + 1;
            // Wraps around: with 3 entries, index 2 advances to 3 and resets to 0.
            if (RedEnvelopeMessageScrollView.this.currentIndex == RedEnvelopeMessageScrollView.this.envelopes.size()) {
                RedEnvelopeMessageScrollView.this.currentIndex = 0;
            }
            RoomRedEnvelope roomRedEnvelope = RedEnvelopeMessageScrollView.this.envelopes.get(RedEnvelopeMessageScrollView.this.currentIndex);
            // Only the incoming view gets the new entry. The second bind argument is true when
            // there is more than one envelope to cycle.
            if (RedEnvelopeMessageScrollView.this.firstVisible) {
                RedEnvelopeMessageScrollView.this.firstMessageView.bind(roomRedEnvelope, RedEnvelopeMessageScrollView.this.envelopes.size() > 1);
            } else {
                RedEnvelopeMessageScrollView.this.secondMessageView.bind(roomRedEnvelope, RedEnvelopeMessageScrollView.this.envelopes.size() > 1);
            }
            // When the first view becomes visible it slides up from slideDistance to 0, while the
            // second slides from 0 to -slideDistance, out of the top. When the second becomes
            // visible the roles swap.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(RedEnvelopeMessageScrollView.this.firstMessageView, "translationY", new float[]{RedEnvelopeMessageScrollView.this.firstVisible ? (float) RedEnvelopeMessageScrollView.this.slideDistance : 0.0f, RedEnvelopeMessageScrollView.this.firstVisible ? 0.0f : (float) (-RedEnvelopeMessageScrollView.this.slideDistance)});
            ofFloat.setDuration(300);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(RedEnvelopeMessageScrollView.this.secondMessageView, "translationY", new float[]{RedEnvelopeMessageScrollView.this.firstVisible ? 0.0f : (float) RedEnvelopeMessageScrollView.this.slideDistance, RedEnvelopeMessageScrollView.this.firstVisible ? (float) (-RedEnvelopeMessageScrollView.this.slideDistance) : 0.0f});
            ofFloat2.setDuration(300);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2});
            animatorSet.addListener(RedEnvelopeMessageScrollView.this.animatorListener);
            animatorSet.start();
            // Reschedules on the same handler 3000 ms after this run, so the loop keeps going
            // until the runnable is removed from the handler.
            RedEnvelopeMessageScrollView.this.handler.postDelayed(RedEnvelopeMessageScrollView.this.switchRunnable, 3000);
        }
    };
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            if (RedEnvelopeMessageScrollView.this.firstVisible) {
                RedEnvelopeMessageScrollView.this.secondMessageView.setVisibility(View.GONE);
            } else {
                RedEnvelopeMessageScrollView.this.firstMessageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // Both views must be visible during the slide, because one leaves while the other
            // enters.
            RedEnvelopeMessageScrollView.this.firstMessageView.setVisibility(View.VISIBLE);
            RedEnvelopeMessageScrollView.this.secondMessageView.setVisibility(View.VISIBLE);
        }
    };

    public RedEnvelopeMessageScrollView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_red_envelope_message_scroll_view, this, true);
        this.firstMessageView = (RedEnvelopeMessageView) inflate.findViewById(R.id.first_message);
        this.secondMessageView = (RedEnvelopeMessageView) inflate.findViewById(R.id.second_message);
        // The slide offset is converted from 28.8dp to pixels once, at inflation.
        this.slideDistance = DensityUtils.dp2px(28.8f);
    }

    /**
     * Returns the live map rather than a copy, so callers change this view's state directly.
     */
    public Map<String, String> getAuthtokens() {
        return this.authtokens;
    }

    public List<String> getMessageIds() {
        return this.messageIds;
    }

    /**
     * The same listener goes to both views, since either one may be the one showing an entry.
     */
    public void setOnMessageCallback(RedEnvelopeMessageView.OnRedEnvelopeActionListener onRedEnvelopeActionListener) {
        this.firstMessageView.setOnMessageCallback(onRedEnvelopeActionListener);
        this.secondMessageView.setOnMessageCallback(onRedEnvelopeActionListener);
    }

    public RedEnvelopeMessageScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }
}
