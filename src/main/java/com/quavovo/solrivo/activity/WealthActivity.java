/*
 * Shows the current user's wealth level and rank: an avatar and rank summary at the top, a
 * progress panel toward the next level, and a RichFragment below. onCreate registers for rank
 * callbacks, builds the views, requests wealth info and then registers for wealth callbacks.
 * WealthRankManager then calls onRichRankLoaded or onRichRankUpdated to fill the rank texts, and
 * onWealthInfoLoaded to build the highlighted level text and the seek bar. Both callbacks are
 * unregistered in onDestroy. Tapping the level text opens the wealth-level web page.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.RichFragment;
import com.quavovo.solrivo.model.RichItem;
import com.quavovo.solrivo.model.WealthInfo;
import com.quavovo.solrivo.widgets.views.CustomSeekBar;

import java.util.ArrayList;
import java.util.Locale;

import util.DensityUtils;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import app.util.UserManager;
import util.ViewStyler;

import app.image2.ImageLoader;
import imageconfig.ImageLoadOptions;
import config.ApiConfig;
import router.AppRouter;
import session.UserSession;

import rank.WealthRankManager;

public class WealthActivity extends BasicActivity implements WealthRankManager.RankCallback, WealthRankManager.WealthCallback, View.OnClickListener {

    private RoundImageView1 myAvatar;
    private TextView charmValue;
    private TextView charmName;
    private TextView rankNumber;
    private View topView;

    private LinearLayout wealthLayout;
    private ImageView wealthIcon;
    private TextView wealthLevel;
    private TextView wealthContent;
    private ImageView wealthNowIcon;
    private ImageView wealthGoalIcon;
    private TextView wealthNowExp;
    private TextView wealthGoalExp;
    private CustomSeekBar wealthSeekBar;


    /**
     * Binds the rank header views and starts the avatar load, reading the current user from
     * UserManager, so a current user is expected here.
     */
    private void bindViews() {
        myAvatar = (RoundImageView1) findViewById(R.id.my_avatar_riv);
        charmValue = (TextView) findViewById(R.id.charm_value_tv);
        charmName = (TextView) findViewById(R.id.charm_name_tv);
        rankNumber = (TextView) findViewById(R.id.rank_number_tv);

        ImageLoader.getInstance().displayUrl(myAvatar, UserManager.getInstance().getCurrentUser().getSmallHeadImg(), ImageLoadOptions.AVATAR);
    }

    /**
     * value always goes into charmValue when it is bound, and rankDateType picks both the title
     * and the format string that rank is inserted into. A type outside 0–3 leaves the title and
     * rank text unchanged. For example, type 1 with rank "5" formats rank_weekly_s with "5".
     */
    private void updateRank(String value, String rank, int rankDateType) {
        if(charmValue != null)
            charmValue.setText(value);

        // 0 daily, 1 weekly, 2 monthly, 3 total
        switch (rankDateType) {
            case 0:
                charmName.setText(LocalizedStrings.getInstance().getString(R.string.my_wealthy_daily));
                rankNumber.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(R.string.rank_daily_s), rank));
                break;
            case 1:
                charmName.setText(LocalizedStrings.getInstance().getString(R.string.my_wealthy_weekly));
                rankNumber.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(R.string.rank_weekly_s), rank));
                break;
            case 2:
                charmName.setText(LocalizedStrings.getInstance().getString(R.string.my_wealthy_monthly));
                rankNumber.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(R.string.rank_monthly_s), rank));
                break;
            case 3:
                charmName.setText(LocalizedStrings.getInstance().getString(R.string.my_wealthy_totally));
                rankNumber.setText(String.format(Locale.US, LocalizedStrings.getInstance().getString(R.string.rank_totally_s), rank));
                break;
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up in the activity_wealth
     * layout.
     */
    private void init() {
        bindViews();
        // style the top area background
        topView = findViewById(R.id.vTop);
        new ViewStyler(topView)
                .solid(App.getColorRes(com.km.live.R.color.pure_white),
                        DensityUtils.dp2px(1.0F));

        wealthLayout = (LinearLayout) findViewById(R.id.wealth_ll);
        wealthIcon = (ImageView) findViewById(R.id.wealth_icon);
        wealthLevel = (TextView) findViewById(R.id.wealth_level);
        wealthContent = (TextView) findViewById(R.id.wealth_content);
        wealthNowIcon = (ImageView) findViewById(R.id.wealth_now_icon);
        wealthGoalIcon = (ImageView) findViewById(R.id.wealth_goal_icon);
        wealthNowExp = (TextView) findViewById(R.id.wealth_now_exp);
        wealthGoalExp = (TextView) findViewById(R.id.wealth_goal_exp);
        wealthSeekBar = (CustomSeekBar) findViewById(R.id.wealth_sb);

        // The fragment is added under the tag richFragment. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, and accepts that it may be lost on
        // restore.
        FragmentTransaction tm = getSupportFragmentManager().beginTransaction();

        Fragment fragment = new RichFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_top3_type", 2);
        bundle.putBoolean("extra_show_my_data", true);
        bundle.putBoolean("extra_load_cache", true);
        fragment.setArguments(bundle);

        tm.add(R.id.fragment_container,
                fragment,
                "richFragment");

        tm.commitAllowingStateLoss();
    }

    /**
     * Only wealthContent registers this listener, so any click opens the wealth-level page through
     * the /app/web route.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("base_webview_url", ApiConfig.WEALTH_LEVEL_URL);
        AppRouter.navigate(this, "/app/web", bundle, -1, false);
    }

    @Override
    public void onRichRankLoaded(boolean isSuc, ArrayList<RichItem> mDatas, int rankDateType, String pos, String rankCount) {
        // rankCount is shown as the value and pos as the rank position; the success flag and the
        // item list are not used.
        updateRank(rankCount, pos, rankDateType);
    }

    @Override
    public void onRichRankUpdated(boolean isSuc, ArrayList<RichItem> mDatas, int rankDateType, String pos, String rankCount) {
        updateRank(rankCount, pos, rankDateType);
    }

    /**
     * Ignores a null result, and ignores results that arrive while the activity is finishing, so
     * views are not updated on a closing screen.
     */
    @Override
    public void onWealthInfoLoaded(WealthInfo wealthInfo) {
        if (wealthInfo == null ||
                isFinishing()) {
            return;
        }

        wealthIcon.setImageResource(UserInfo.getRichLvResIdXL(wealthInfo.richLv));

        // Level 0 shows the no-level text instead of the server's level name.
        if (wealthInfo.richLv == 0)
            wealthLevel.setText(LocalizedStrings.getInstance().getString(R.string.no_wealth_level));
        else
            wealthLevel.setText(wealthInfo.level_name);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Level 51 uses the single-value text and hides the progress panel. Every other level
        // shows the value, the needed experience and the progress bar.
        if (wealthInfo.richLv == 51) {
            String s = String.format(
                    Locale.US,
                    LocalizedStrings.getInstance().getString(R.string.wealth_content2),
                    wealthInfo.wealthValue);
            spannableStringBuilder.append(s);
            // The span starts at the first occurrence of the value's digits in the formatted text
            // and covers as many characters as the value has.
            int start = s.indexOf(String.valueOf(wealthInfo.wealthValue));
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(com.km.tim.R.color.color_478DE8)),
                    start,
                    start + String.valueOf(wealthInfo.wealthValue).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            wealthLayout.setVisibility(View.GONE);
        } else {
            String content = LocalizedStrings.getInstance().getString(R.string.wealth_content);
            String s = String.format(
                    Locale.US,
                    content,
                    wealthInfo.wealthValue,
                    wealthInfo.need_exp);

            spannableStringBuilder.append(s);
            // The value's position is where the text first changes when it is formatted with a
            // different value in its place.
            int valueStart = firstDiff(s, String.format(
                    Locale.US,
                    content,
                    wealthInfo.wealthValue < 0 ? 0 : -1,
                    wealthInfo.need_exp));
            // Found the same way, so need_exp 12 is not taken from the start of a wealthValue 120.
            int expStart = firstDiff(s, String.format(
                    Locale.US,
                    content,
                    wealthInfo.wealthValue,
                    wealthInfo.need_exp < 0 ? 0 : -1));
            // Each span runs from its found start for the digit count of its number. For a text
            // like "Now 120, need 12 more", the value 120 spans 4 to 7 and need_exp 12 spans 14 to
            // 16.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(com.km.tim.R.color.color_478DE8)),
                    valueStart,
                    valueStart + String.valueOf(wealthInfo.wealthValue).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(com.km.tim.R.color.color_478DE8)),
                    expStart,
                    expStart + String.valueOf(wealthInfo.need_exp).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The left icon is the current level and the right icon is the next level, richLv + 1.
            wealthNowIcon.setImageResource(UserInfo.getRichLvResIdM(wealthInfo.richLv));
            wealthGoalIcon.setImageResource(UserInfo.getRichLvResIdM(wealthInfo.richLv + 1));
            wealthNowExp.setText("(" + wealthInfo.low_exp + ")");
            wealthGoalExp.setText("(" + wealthInfo.high_exp + ")");

            // The bar covers only the current level's band. For example, low 1000, high 5000 and
            // value 2500 give progress 1500 out of 4000.
            wealthSeekBar.setMax(wealthInfo.high_exp - wealthInfo.low_exp);
            wealthSeekBar.setProgress(wealthInfo.wealthValue - wealthInfo.low_exp);
        }
        // The comma and the highlighted tail are appended after either branch, so both layouts end
        // with the same clickable hint.
        spannableStringBuilder.append(",");

        // The start is taken before the append, so the span covers exactly the appended tail text.
        int tailStart = spannableStringBuilder.length();
        String tailText = UserSession.getString(R.string.wealth_level_ill);
        spannableStringBuilder.append(tailText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.km.tim.R.color.color_478DE8)),
                tailStart,
                tailStart + tailText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The listener covers the whole text, not just the highlighted tail.
        wealthContent.setOnClickListener(this);
        wealthContent.setText(spannableStringBuilder);
    }

    /**
     * Returns the index of the first differing character, or the shorter length when one string is
     * a prefix of the other; equal strings give their full length. For example, "ab12c" against
     * "ab-1c" gives 2.
     */
    private static int firstDiff(String a, String b) {
        int i = 0;
        while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WealthRankManager.getInstance().registerRankCallback(this);
        setContentView(R.layout.activity_wealth);

        ToolbarUtils.setBackButton(getToolbar(), WealthActivity.this, LocalizedStrings.getInstance().getString(R.string.rich_level), navClickListener);

        // init needs the layout set above, and the wealth request follows it so that the views
        // exist before any result is shown.
        init();
        WealthRankManager.getInstance().requestWealthInfo();
        WealthRankManager.getInstance().registerWealthCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering both callbacks stops the singleton manager from calling back into a
        // destroyed activity.
        WealthRankManager.getInstance().unregisterRankCallback(this);
        WealthRankManager.getInstance().unregisterWealthCallback(this);
    }
}
