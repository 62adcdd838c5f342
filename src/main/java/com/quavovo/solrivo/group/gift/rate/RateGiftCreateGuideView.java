/*
 * Shows a banner for one bound gift: either star-upgrade progress or a grid of collectible gifts,
 * plus an optional user title. bindGift stores the gift and requests its title data with request
 * code 6512. onResponse drops replies for any other gift id, parses the rest and posts them on the
 * EventBus as event 6512, and onEvent then shows or hides the banner. Event 6169, a sent gift,
 * adds to the local sent count and requests fresh data. Bus registration lasts from attach to
 * detach, and the active flag (set by bindGift, cleared by hideView) controls whether results are
 * shown.
 */
package com.quavovo.solrivo.group.gift.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import adapter.CollectGiftAdapter;

import network.HttpApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.GiftPollBean;
import com.quavovo.solrivo.model.RareGiftItem;
import com.quavovo.solrivo.model.UserRareGiftInfoItem;

import java.util.HashMap;

import session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import router.AppRouter;
import utils.LifecycleUtils;

import util.DensityUtils;
import util.ViewStyler;

import config.ApiConfig;

public class RateGiftCreateGuideView extends LinearLayout implements HttpApi.RequestCallback, EventBus.EventListener, View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private ConstraintLayout namedUserContainer;

    private Gson gson;
    /**
     * User title data from the last reply. When it is null, the title row is hidden.
     */
    private GiftPollBean giftPoll;
    /**
     * Star progress and collectible-list data from the last reply. refreshView needs it to be
     * non-null.
     */
    private UserRareGiftInfoItem rareGiftInfo;
    /**
     * The gift from the last 6169 event. It is null until such an event arrives.
     */
    private RareGiftItem rareGift;
    private HSingTextXView userTitleView;
    private ConstraintLayout starLayout;
    private HSingTextXView tipView;
    private HSingTextXView star1Text;
    private HSingTextXView star2Text;
    private HSingTextXView star3Text;

    private ImageView star1Icon;
    private ImageView star2Icon;
    private ImageView star3Icon;
    private ProgressBar progressBar;
    private RecyclerView giftList;

    private int giftType;
    private int category;
    /**
     * The gift currently bound or last sent. Replies and 6512 events for any other id are ignored.
     */
    private int giftId;
    /**
     * True between bindGift and hideView. While it is false, 6512 events hide the view.
     */
    private boolean active;

    public RateGiftCreateGuideView(Context context){
        this(context, null);
    }

    public RateGiftCreateGuideView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_rate_gift_create_guide, this);
        bindViews();
    }

    private void refreshView() {
        setVisibility(VISIBLE);
        // Status 1 shows the star progress bar; any other status shows the collectible gift list.
        if(rareGiftInfo.getStatus() == 1){
            // 显示升星进度
            showStarProgress();
        }else{
            showGiftList();
        }
        bindUserTitle();
    }

    private void openRateGiftPage(int gid, int uid){
        Bundle bundle = new Bundle();
        bundle.putInt("extra_target_uid", uid);
        bundle.putInt("extra_gid", gid);
        bundle.putString("base_webview_url", ApiConfig.RATE_GIFT_URL);
        // Nothing opens when no FragmentActivity can be found for this view.
        FragmentActivity fragmentActivity = LifecycleUtils.getActivity(this);
        if (fragmentActivity != null) {
            AppRouter.navigate(fragmentActivity, "/app/web", bundle, -1, false);
        }
    }

    private void bindGiftList(){
        // A new three-column adapter and layout manager are created on every refresh.
        CollectGiftAdapter collectGiftAdapter = new CollectGiftAdapter(context, rareGiftInfo.getCollect_gifts());
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftList.setLayoutManager(linearLayoutManager);
        giftList.setAdapter(collectGiftAdapter);
        collectGiftAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item opens the same page for the bound gift and the current user; the
                // tapped position is not used.
                openRateGiftPage(giftId, UserSession.getUid());
            }
        });

    }



    /**
     * Maps the sent count onto a 120 dp bar split into segments of 20, 46 and 54 dp, one segment
     * per star. A star turns yellow only once its threshold is reached.
     */
    private void bindStarProgress(){
        int sentNum = rareGiftInfo.getSent_num();
        if(sentNum < rareGiftInfo.getStar1_threshold()){
            // Share of the first threshold as a percent, e.g. 5 sent out of 10 gives 50.
            int starProgress1 = sentNum * 100 / rareGiftInfo.getStar1_threshold();

            // This equals 20 dp times the share, taken as a percent of 120 dp. At density 1 that
            // is 20 * 50 / 120 = 8.
            int progress = DensityUtils.dp2px(20) * starProgress1 / DensityUtils.dp2px(120);
            progressBar.setProgress(progress);
            setStarIcon(starProgress1, star1Icon);
            setStarIcon(0, star2Icon);
            setStarIcon(0, star3Icon);
        }else if(sentNum < rareGiftInfo.getStar2_threshold()){
            setStarIcon(100, star1Icon);
            // For example, thresholds of 10 and 30 with 20 sent give (20 - 10) * 100 / 20 = 50.
            int starProgress2 = (sentNum - rareGiftInfo.getStar1_threshold()) * 100 / (rareGiftInfo.getStar2_threshold() - rareGiftInfo.getStar1_threshold());
            // The full first segment plus that share of the second. At density 1 this is (20 + 46
            // * 50 / 100) * 100 / 120 = 4300 / 120 = 35.
            int progress = (DensityUtils.dp2px(20) + DensityUtils.dp2px(46) * starProgress2 / 100) * 100 / DensityUtils.dp2px(120);
            progressBar.setProgress(progress);
            setStarIcon(starProgress2, star2Icon);
            setStarIcon(0, star3Icon);
        }else if(sentNum < rareGiftInfo.getStar3_threshold()){
            setStarIcon(100, star1Icon);
            setStarIcon(100, star2Icon);
            int starProgress3 = (sentNum - rareGiftInfo.getStar2_threshold()) * 100 / (rareGiftInfo.getStar3_threshold() - rareGiftInfo.getStar2_threshold());
            // Both earlier segments plus the share of the last one. At density 1 with 50 percent
            // this is (20 + 46 + 27) * 100 / 120 = 77.
            int progress = (DensityUtils.dp2px(20) + DensityUtils.dp2px(46) + DensityUtils.dp2px(54) * starProgress3 / 100) * 100 / DensityUtils.dp2px(120);
            progressBar.setProgress(progress);
            setStarIcon(starProgress3, star3Icon);
        }else{
            // At or past the third threshold the bar is full and all three stars are yellow.
            progressBar.setProgress(100);
            setStarIcon(100, star1Icon);
            setStarIcon(100, star2Icon);
            setStarIcon(100, star3Icon);
        }
        // The three stars are labelled with their threshold counts in every case.
        star1Text.setText(String.valueOf(rareGiftInfo.getStar1_threshold()));
        star2Text.setText(String.valueOf(rareGiftInfo.getStar2_threshold()));
        star3Text.setText(String.valueOf(rareGiftInfo.getStar3_threshold()));
    }

    private void getGiftTitle(){
        // Gson is created here, before the first request, so onResponse can rely on it being set.
        if(gson == null){
            gson = new Gson();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "giftTitle.getGiftTitle");
        params.put("category", category);
        params.put("type", giftType);
        params.put("target_id", giftId);
        params.put("uid", Integer.valueOf(UserSession.getUid()));
        params.put("token", UserSession.getToken());
        // giftId goes along as the request tag and comes back as obj in onResponse, where it is
        // used to filter out stale replies.
        HttpApi.request(ApiConfig.API_URL, "giftTitle.getGiftTitle", HttpApi.HttpMethod.GET, params, this, 6512, giftId);
    }

    private void bindViews(){
        container = findViewById(R.id.ll_parent);
        namedUserContainer = findViewById(R.id.gift_named_user_container);
        userTitleView = findViewById(R.id.tv_user_title);
        starLayout = findViewById(R.id.cl_star);
        tipView = findViewById(R.id.tv_tip);
        star1Text = findViewById(R.id.tv_star1);
        star2Text = findViewById(R.id.tv_star2);
        star3Text = findViewById(R.id.tv_star3);
        star1Icon = findViewById(R.id.iv_star1);
        star2Icon = findViewById(R.id.iv_star2);
        star3Icon = findViewById(R.id.iv_star3);
        progressBar = findViewById(R.id.progressBar);
        giftList = findViewById(R.id.rv_gift);
        // Tapping anywhere on the banner opens the rate-gift page.
        container.setOnClickListener(this);

        new ViewStyler(container)
                .gradient(new int[]{Color.parseColor("#FFD63AF3"), Color.parseColor("#FF8C27FF")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(6), 0, 0);
        // Hidden until a reply for the bound gift arrives.
        setVisibility(GONE);

    }

    private void onGiftSent(int countInShot){
        if(rareGift == null) {
            return;
        }
        // The local count is raised and shown at once only when the sent gift is the bound one,
        // data is loaded and the view is active. For example, 12 sent plus 3 in this shot shows
        // 15.
        if(rareGiftInfo != null && rareGift.mId == giftId && active){
            int sentNum = rareGiftInfo.getSent_num();
            rareGiftInfo.setSent_num(sentNum + countInShot);
            // 开始升星
            refreshView();
        }

        // In every case the sent gift becomes the bound id and its data is fetched again. The
        // reply then replaces rareGiftInfo.
        giftId = rareGift.mId;
        getGiftTitle();
    }

    private void openProfileFromUrl(String profileUrl){
        int uid = 0;
        String uidStr = "";
        try{
            String params = profileUrl.split("app://")[1].split("\\?")[1];
            String[] keyPairs = params.split("&");

            for(String kv : keyPairs){
                String[] map = kv.split("=");
                // A later uid pair overwrites an earlier one, e.g. the query a=1&uid=42 gives 42.
                if("uid".equals(map[0])){
                    uidStr = map[1];
                }
            }
        }catch (Exception e){

        }
        try{
            // An empty or non-numeric value fails to parse, uid stays 0, and no user page opens.
            uid = Integer.parseInt(uidStr);
        }catch (Exception e){

        }

        if(uid != 0) {
            AppRouter.openUserPage(getContext(), uid);
        }
    }

    private void showGiftList(){
        starLayout.setVisibility(GONE);
        giftList.setVisibility(VISIBLE);
        // The tip says the gift is overdue when collect_expired is 1; otherwise it explains how
        // sending unlocks the gift.
        if(rareGiftInfo.getCollect_expired() == 1) {
            tipView.setText(App.getStringRes(R.string.rare_gift_overdue_tip));
        } else {
            tipView.setText(App.getStringRes(R.string.unlock_rate_gift_by_send_gift_tip));
        }
        bindGiftList();
    }

    private void bindUserTitle(){
        if(giftPoll == null) {
            namedUserContainer.setVisibility(GONE);
            namedUserContainer.setOnClickListener(null);
            return;
        } else {
            namedUserContainer.setVisibility(VISIBLE);
            // The title row opens a profile only when title_display_type is 1; otherwise it is
            // shown but cannot be clicked.
            if (giftPoll.title_display_type == 1) {
                namedUserContainer.setOnClickListener(this);
            } else{
                namedUserContainer.setOnClickListener(null);
            }
        }
        setUserTitleText();
    }

    private void setStarIcon(int starProgress, ImageView imageView){
        // A partly filled star stays grey; only a value of 100 or more shows yellow.
        if(starProgress < 100){
            imageView.setBackgroundResource(R.drawable.ic_star_grey);
        }else{
            imageView.setBackgroundResource(R.drawable.ic_star_yellow);
        }
    }

    private void showStarProgress(){
        starLayout.setVisibility(VISIBLE);
        giftList.setVisibility(GONE);
        tipView.setText(App.getStringRes(R.string.level_up_by_send_gift_tip));
        bindStarProgress();
    }


    private void setUserTitleText() {
        String titleString = giftPoll.title;
        int index = titleString.indexOf(":");
        // Highlights the text after the first ASCII colon, or failing that after the first
        // full-width colon. With a colon at index 0 or no colon, the text stays plain.
        if (index > 0) {
            highlightTitle(index, titleString);
        } else {
            index = titleString.indexOf("：");
            if (index > 0) {
                highlightTitle(index, titleString);
            } else {
                userTitleView.setText(titleString);
            }
        }
    }

    private void highlightTitle(int index, String titleString) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(titleString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFEF77"));
        // The colour runs from just after the colon to the end, e.g. 'Rank:Gold' highlights
        // 'Gold'.
        spannableStringBuilder.setSpan(foregroundColorSpan, index + 1, titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userTitleView.setText(spannableStringBuilder);
    }


    @Override
    public void onResponse(int statusCode, String responseString, int requestCode, Object obj) {
        // Only this request code with HTTP 200 is handled. Any other reply changes nothing and
        // posts no event.
        if(requestCode == 6512){
            // 用户称号
            if(statusCode == 200){
                int requestGiftId = (int) obj;
                // A reply for a gift that is no longer bound is dropped without posting anything.
                if(giftId != requestGiftId){
                    return;
                }
                EventBus.BusEvent busEvent = new EventBus.BusEvent(6512);
                // success is set only when the outer JSON parses. On a JSONException, rareGiftInfo
                // and giftPoll are cleared to null, and those are what get posted.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject responseData = jsonObject.getJSONObject("response_data");
                    // optJSONObject returns null when the key is missing. The toString call then
                    // throws inside the inner try, and the field is left null.
                    JSONObject rareGiftJson = responseData.optJSONObject("rare_gift_detail");
                    try {
                        rareGiftInfo = gson.fromJson(rareGiftJson.toString(), new TypeToken<UserRareGiftInfoItem>(){

                        }.getType());
                    } catch (Exception e) {
                        rareGiftInfo = null;
                    }

                    JSONObject userTitleJson = responseData.optJSONObject("user_title");
                    try {
                        giftPoll = gson.fromJson(userTitleJson.toString(), new TypeToken<GiftPollBean>(){

                        }.getType());
                    } catch (Exception e) {
                        giftPoll = null;
                    }
                    busEvent.success = true;
                }catch (JSONException e){
                    rareGiftInfo = null;
                    giftPoll = null;

                }
                // The view changes only through this posted event, and onEvent checks the gift id
                // and the active state again before showing anything.
                busEvent.data = rareGiftInfo;
                busEvent.extra = giftPoll;
                busEvent.obj = obj;
                EventBus.getInstance().post(busEvent);
            }

        }
    }


    public void hideView() {
        // Clearing active makes later 6512 events hide the view and stops the local count update
        // in onGiftSent.
        active = false;
        setVisibility(GONE);
    }

    /**
     * Replaces the bound gift and marks the view active. The view stays hidden until the reply for
     * this id arrives.
     */
    public void bindGift(int id, int type, int cat){
        giftType = type;
        category = cat;
        giftId = id;
        active = true;
        setVisibility(GONE);
        getGiftTitle();
    }

    @Override
    public void onEvent(EventBus.BusEvent paramBusEvent) {
        if(paramBusEvent.eventId == 6512){
            // Every view registered for 6512 receives the event, so each one compares the tag with
            // its own giftId. A mismatch, an inactive view or missing data hides it.
            if((int)paramBusEvent.obj == giftId && active && rareGiftInfo != null){
                refreshView();
            }else{
                setVisibility(GONE);
            }
        }else if(paramBusEvent.eventId == 6169){
            rareGift = (RareGiftItem) paramBusEvent.obj;
            // Event 6169 carries the sent gift in obj and the number sent in data.
            int paid_count = (int) paramBusEvent.data;
            onGiftSent(paid_count);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only for events 6512 and 6169, and only while attached to a window.
        EventBus.getInstance().register(this, 6512, 6169);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_named_user_container) {
            // This branch runs only when bindUserTitle has set this listener, which needs a
            // non-null giftPoll with title_display_type 1.
            openProfileFromUrl(giftPoll.extra.target_url);
        } else if (id == R.id.ll_parent) {
            openRateGiftPage(giftId, UserSession.getUid());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops bus events from reaching a view that is no longer
        // attached.
        EventBus.getInstance().unregister(this);
    }
}
