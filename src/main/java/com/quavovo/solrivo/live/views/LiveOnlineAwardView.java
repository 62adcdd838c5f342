/*
 * Shows an award chest with a countdown or claim label, built in code and driven by a shared view
 * model. onFinishInflate creates the two children first, then subscribes, so the state callback
 * always finds bgImage and timeText set. The view model comes from the top activity's
 * ViewModelProvider, so this view sees the same instance as the rest of that activity. Each state
 * is a pair of count and remaining time, and it sets the chest's alpha and the label text.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.widgets.views.StrokeTextView;

import common.BaseActivity;

import ext.ViewContexts;

import java.util.Arrays;

import kotlin.Pair;

import manager.ActivityStackManager;

import app.util.DisplayUtils;
import util.TimeFormatUtils;

import vo.LiveOnlineAwardViewModel;

public final class LiveOnlineAwardView extends FrameLayout {
  private ImageView bgImage;

  private StrokeTextView timeText;

  public LiveOnlineAwardView(Context context) {
    this(context, (AttributeSet)null);
  }

  /**
   * If the activity stack has no top activity, no observer is registered and the view keeps the
   * dimmed, empty look set in initViews.
   */
  private final void observeViewModel() {
    BaseActivity activity = ActivityStackManager.Companion.getInstance().getTopActivity();
    if (activity == null)
      return; 
    (new ViewModelProvider(activity)).get(LiveOnlineAwardViewModel.class).getAwardState().observe(ViewContexts.getLifecycleOwner(this), state -> onAwardStateChanged(this, state));
  }

  // Dims the chest when nothing is available; otherwise shows the countdown or the claim text.
  private static final void onAwardStateChanged(LiveOnlineAwardView this$0, Pair<Integer, Long> $dstr$count$timestamp) {
    // component1 is the available count and component2 the remaining time passed to the
    // minutes/seconds split.
    long timestamp = (Long)$dstr$count$timestamp.component2();
    int count = (Integer)$dstr$count$timestamp.component1();
    if (count > 0) {
      if (timestamp > 0L) {
        ImageView imageView = this$0.bgImage;
        imageView.setAlpha(1.0F);
        TextView textView = this$0.timeText;
        Object[] objectArray1 = new Object[2];
        // The first two entries of the split are joined by a colon, so parts "04" and "05" give
        // the label "04:05".
        String[] arrayOfString = TimeFormatUtils.splitMinutesSeconds(timestamp);
        objectArray1[0] = arrayOfString[0];
        objectArray1[1] = arrayOfString[1];
        textView.setText((CharSequence)String.format("%s:%s", Arrays.copyOf(objectArray1, 2)));
      } else {
        ImageView imageView = this$0.bgImage;
        imageView.setAlpha(1.0F);
        TextView textView = this$0.timeText;
        textView.setText((CharSequence)App.getStringRes(R.string.get_treasure));
      } 
    } else {
      // Count of zero or less: the 0.5 alpha and empty text are the same as the starting look from
      // initViews.
      ImageView imageView = this$0.bgImage;
      imageView.setAlpha(0.5F);
      TextView textView = this$0.timeText;
      textView.setText((CharSequence)"");
    } 
  }

  /**
   * -2 is WRAP_CONTENT; gravity 17 centers the chest, and gravity 81 (bottom plus horizontal
   * center) puts the label at the bottom, lifted 3dp.
   */
  private final void initViews() {
    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-2, -2);
    params1.gravity = 17;
    this.bgImage = new ImageView(getContext());
    ImageView imageView1 = this.bgImage;
    imageView1.setBackgroundResource(R.drawable.kroom_treasure2);
    imageView1 = this.bgImage;
    imageView1.setLayoutParams(params1);
    imageView1 = this.bgImage;
    imageView1.setAlpha(0.5F);
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
    params2.gravity = 81;
    params2.bottomMargin = DisplayUtils.dp2px(3.0F);
    this.timeText = new StrokeTextView(getContext());
    StrokeTextView strokeTextView3 = this.timeText;
    strokeTextView3.setTextColor(getResources().getColor(com.km.live.R.color.pure_white));
    StrokeTextView strokeTextView2 = this.timeText;
    // Unit 1 is dp, so the text is 10dp, and the stroke text gets the same unit and size.
    strokeTextView2.setTextSize(1, 10.0F);
    strokeTextView2 = this.timeText;
    strokeTextView2.setStrokeColor(getResources().getColor(com.km.tim.R.color.treasure_txt2));
    strokeTextView2 = this.timeText;
    strokeTextView2.setStrokeTextSize(1, 10.0F);
    strokeTextView2 = this.timeText;
    strokeTextView2.setStrokeWidth(DisplayUtils.dp2px(1.0F));
    StrokeTextView strokeTextView4 = this.timeText;
    strokeTextView4.setGravity(17);
    strokeTextView4 = this.timeText;
    // Style 1 is bold.
    strokeTextView4.setTypeface(Typeface.defaultFromStyle(1));
    strokeTextView2 = this.timeText;
    strokeTextView2.setLayoutParams(params2);
    strokeTextView2 = this.timeText;
    strokeTextView2.setText("");
    ImageView imageView3 = this.bgImage;
    // The image is added first, so the label is drawn on top of it.
    addView(imageView3);
    StrokeTextView strokeTextView5 = this.timeText;
    addView(strokeTextView5);
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
    observeViewModel();
  }

  public LiveOnlineAwardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Constructors only pass through; children are built in onFinishInflate, which runs when the
   * view is inflated from XML.
   */
  public LiveOnlineAwardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
