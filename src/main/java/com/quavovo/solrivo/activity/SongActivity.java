/*
 * Shows the detail screen for one song: a header with cover, name, singer, size and tags, plus a
 * download-state label that also acts as the action button. The song comes from the launching
 * intent in one of two ways. A serialized song is bound at once. An id alone is fetched in the
 * background by SongInfoLoader, which posts event 3002; onEvent then checks for a local file and
 * binds the result. Binding refreshes the download label and requests the song status, and that
 * reply can reveal the ring button. When the app bar collapses past a threshold, the header swaps
 * its styling.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.km.core.model.Song;
import com.km.core.view.DrawableCenterTextView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.RoundImageView1;
import com.km.core.view.SpaceTabLayout2;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.ListenerItem;
import com.quavovo.solrivo.widgets.views.BuySongDialog;
import com.quavovo.solrivo.widgets.views.HSingRatingsBar;

import lifecycle2.EventBus;
import network.HttpApi;
import dp.SongPathHelper;
import session.UserSession;
import router.AppRouter;
import config.ConfigStore;
import app.download.ThreadPools;
import util.DensityUtils;
import util.DeviceUtils;
import rh.PlaybackManager;
import util.ResponseUtils;
import app.util.StatusBarUtils;
import app.util.ToolbarUtils;
import tm.SongStateListener;
import imageconfig.ImageLoadOptions;
import config.ApiConfig;
import app.image2.ImageLoader;
import app.image2.ImageRequest;
import dialog.ConfirmDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import xo.SongDownloadManager;
import xo.SongPurchaseManager;

/**
 * Registers itself with the shared event bus, purchase manager and download manager, and removes
 * each of those registrations in onDestroy.
 */
public class SongActivity extends BasicUmengReportActivity implements SongStateListener, SongPurchaseManager.Listener, View.OnClickListener, EventBus.EventListener, SpaceTabLayout2.TabClickListener, AppBarLayout.OnOffsetChangedListener {
    private ConfirmDialog retryDialog;
    private boolean enabled = true;
    /**
     * True once the song is known to be local. It is set by refreshDownloadState and onEvent, and
     * onClick reads it to decide whether the download-limit toast applies.
     */
    private boolean isDownloaded = false;

    /**
     * Last collapse state applied by onOffsetChanged. Comparing against it means the header
     * restyling runs only when the state flips, not on every scroll offset.
     */
    private boolean isCollapsed;
    /**
     * Picked once from bgColors in initViews. It is reused as the app bar colour when the header
     * expands and no cover is available.
     */
    private String bgColor;

    private RoundImageView1 portraitIv;
    private ViewPager pager;
    private AppBarLayout appBar;
    private ConstraintLayout headerContainer;

    private TextView originMusicTv;
    private TextView versionTv;
    private DrawableCenterTextView goToRingView;

    private ImageView bgImage;
    private ConfirmDialog tipDialog;
    private ConfirmDialog noticeDialog;
    private Song song;
    private int fromSource = 0;
    private Handler handler = new Handler();
    private Random random = new Random();
    private String[] bgColors = {"#583565", "#354965", "#3E6535", "#655435", "#653544", "#653558", "#353565"};

    private TextView songNameTv;
    private ProgressBar progressBar;
    private TextView stateTv;
    private TextView vipTv;
    private TextView sizeTv;
    private TextView singerTv;
    private BuySongDialog buyDialog;
    private int position = 0;
    /**
     * Holds -1 when the state label was clicked. Otherwise it holds the minimum score read from
     * the ring button's tag.
     */
    private int minScore = -1;
    private ConfirmDialog warningDialog;
    private HSingRatingsBar hotRatingsBar;

    /**
     * Sends SongPk.checkStatus for this song's music id with period 0 as a GET request, and routes
     * the reply to onCheckStatusResponse.
     */
    private void checkSongStatus(Song song) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "SongPk.checkStatus");
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        params.put("period_id", 0);
        params.put("music_id", song.getMusicId());
        HttpApi.request(ApiConfig.apiUrl, "SongPk.checkStatus", HttpApi.HttpMethod.GET, params, this::onCheckStatusResponse, 0, null);
    }


    /**
     * Loads song details by id and reports the outcome only through the event bus as type 3002. A
     * caller must therefore be registered for that type before starting a load, as onCreate is.
     */
    public static class SongInfoLoader {
        public static void loadMusicInfo(int musicId, boolean fromSource) {
            // executeLong runs the request on a pool thread. The result arrives later as a bus
            // event, not as a return value.
            ThreadPools.getInstance().executeLong(new Runnable() {
                @Override
                public void run() {
                    sendMusicInfoRequest(musicId, fromSource, 0);
                }
            });
        }

        /**
         * The event starts out unsuccessful and is posted on each response path. A non-200 status
         * sets networkError and bad JSON sets parseError. A 200 body without response_data leaves
         * success false but still carries the server code and error message.
         */
        private static void sendMusicInfoRequest(int musicId, boolean fromSource, int sid) {
            EventBus.BusEvent busEvent = new EventBus.BusEvent(3002);
            busEvent.success = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "GetMusicInfo");
            params.put("musicId", musicId);
            params.put("uid", "" + UserSession.getUid());
            params.put("token", UserSession.getToken());
            params.put("fsource", fromSource ? 1 : 0);
            params.put("mver", 5);
            // sid is 0 for every call made through loadMusicInfo.
            params.put("sid", sid);
            HttpApi.request(ApiConfig.apiUrl, "GetMusicInfo", HttpApi.HttpMethod.POST, params, new HttpApi.RequestCallback() {
                @Override
                public void onResponse(int code, String result, int biz, Object extra) {
                    if (code == 200) {
                        try {
                            JSONObject json = new JSONObject(result);
                            busEvent.arg1 = ResponseUtils.getCode(json);
                            busEvent.message = ResponseUtils.getError(json);
                            JSONObject responseData = json.optJSONObject("response_data");
                            if (responseData != null) {
                                Song song = Song.parseToSong(responseData);
                                busEvent.success = true;
                                busEvent.data = song;
                            }
                        } catch (JSONException e) {
                            busEvent.parseError = true;
                        }
                    } else {
                        busEvent.networkError = true;
                    }
                    EventBus.getInstance().post(busEvent);
                }
            }, 0, null);
        }
    }

    /**
     * Drops non-200 replies and any reply that arrives after the activity began finishing. On
     * success it stores min_song_score in the ring button's tag, falling back to 3000 when the
     * field is absent, and makes the button visible. onClick later reads the score from that tag.
     * Any exception is swallowed, so the button's visibility stays as it was.
     */
    private void onCheckStatusResponse(int code, String result, int requestCode, Object extra) {
        if (code == 200 && !isFinishing()) {
            try {
                JSONObject json = new JSONObject(result);
                if (ResponseUtils.isSuccess(json)) {
                    JSONObject respData = ResponseUtils.getData(json);
                    goToRingView.setTag(respData.optInt("min_song_score", 3000));
                    goToRingView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
            }

        }
    }


    /**
     * Loads the cover as a bitmap blurred with BlurTransformation(10, 4) and sets it as the app
     * bar background when ready. Until the bitmap arrives, the previous background stays in place.
     */
    private void loadCoverBackground() {
        com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 4));
        Glide.with(this).asBitmap().load(song.getMusic_cover()).apply(requestOptions).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                appBar.setBackground(new BitmapDrawable(resource));
            }
        });
    }


    /**
     * Looks up every header view and sets its fixed text. It must run before bindSongInfo or any
     * download callback, because those write into these fields.
     */
    private void initViews() {
        // The colour is chosen at random each time the activity is created, so it can differ
        // between visits.
        bgColor = bgColors[random.nextInt(bgColors.length)];

        appBar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBar.addOnOffsetChangedListener(this);
        appBar.setBackgroundColor(Color.parseColor(bgColor));
        bgImage = (ImageView) findViewById(R.id.ivBg);

        headerContainer = (ConstraintLayout) findViewById(R.id.head_container);
        songNameTv = (TextView) findViewById(R.id.activity_song_name_tv);
        vipTv = (TextView) findViewById(R.id.activity_song_vip_tv);
        vipTv.setText(UserSession.getString(R.string.vip_tag));
        originMusicTv = (TextView) findViewById(R.id.origin_music_tv);
        portraitIv = (RoundImageView1) findViewById(R.id.activity_song_portrait_iv);
        originMusicTv.setText(UserSession.getString(R.string.original_music));
        sizeTv = (TextView) findViewById(R.id.activity_song_size_tv);
        singerTv = (TextView) findViewById(R.id.activity_song_singer_tv);
        progressBar = (ProgressBar) findViewById(R.id.activity_song_progressbar);
        stateTv = (TextView) findViewById(R.id.activity_song_state_tv);
        versionTv = (TextView) findViewById(R.id.version_tv);
        hotRatingsBar = (HSingRatingsBar) findViewById(R.id.tv_sing_hot);
        stateTv.setOnClickListener(this);

        // The header and toolbar are pushed down by the status bar height, since onCreate makes
        // the status bar transparent and content would otherwise draw beneath it.
        ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams();
        headerParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        headerContainer.setLayoutParams(headerParams);
        ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) getToolbar().getLayoutParams();
        toolbarParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        getToolbar().setLayoutParams(toolbarParams);
        goToRingView = (DrawableCenterTextView) findViewById(R.id.go_to_ring);
        goToRingView.setOnClickListener(this);
        goToRingView.setText(UserSession.getString(R.string.go_to_ring2));
    }

    @Override
    public void onDownloadStateChanged(Song song, boolean result) {
        // Download callbacks arrive for any song, so only a matching song id updates this screen.
        // Progress and state are copied onto the activity's own Song instance rather than
        // replacing it.
        if (this.song != null && this.song.getSongId() == song.getSongId()) {
            this.song.setDownloadProgress(song.getDownloadProgress());
            this.song.setDownloadState(song.getDownloadState());
            this.refreshDownloadState();
        }
    }

    @Override
    public void onDownloadProgress(int songId, int progressPercent) {
        // The id filter keeps progress for other downloads out of this screen.
        if (song != null && song.getSongId() == songId) {
            song.setDownloadProgress(progressPercent);
            refreshDownloadState();
        }
    }


    /**
     * Maps the download state to the progress bar and label, and needs song to be non-null. State
     * 0 means not downloaded: the bar is full and the label shows choose-song. State 2 means
     * downloading, so progress 45 fills the bar to 45 and is formatted into the label. Any other
     * value, such as the 1 that onEvent sets for a local file, counts as downloaded.
     */
    private void refreshDownloadState() {
        if (song.getDownloadState() == 0) {
            progressBar.setProgress(100);
            stateTv.setText(UserSession.getString(R.string.choose_song));
            stateTv.setTextColor(getResources().getColor(com.km.live.R.color.pure_white));
            isDownloaded = false;
        } else if (song.getDownloadState() == 2) {
            progressBar.setProgress(song.getDownloadProgress());
            // Locale.US keeps the percentage digits ASCII whatever the device locale.
            stateTv.setText(String.format(Locale.US, UserSession.getString(R.string.song_downloading_progress), song.getDownloadProgress()));
            stateTv.setTextColor(getResources().getColor(com.km.tim.R.color.color_E1AB4F));
            isDownloaded = false;
        } else {
            progressBar.setProgress(100);
            stateTv.setTextColor(getResources().getColor(com.km.live.R.color.pure_white));
            stateTv.setText(UserSession.getString(R.string.k_song_right_now));
            isDownloaded = true;
        }
    }

    /**
     * Fills the header from song, so song must already be set. It ends by refreshing the download
     * label and starting the status request that can show the ring button.
     */
    private void bindSongInfo() {
        songNameTv.setText(song.songName + "");
        ImageLoader.getInstance().displayUrl(portraitIv, song.getMusic_cover(), ImageLoadOptions.DEFAULT);
        ImageLoader.getInstance().displayUrl(bgImage, song.getMusic_cover(), new ImageRequest.Builder().blur(10, 4).build());
        loadCoverBackground();
        float size = (float) song.getSongSize();
        DecimalFormat format = new DecimalFormat("##0.00M");
        // The size is treated as bytes and shown in megabytes with two decimals; 5,242,880 becomes
        // 5.00M, where M is a literal suffix in the pattern.
        float finalSize = size / 1024 / 1024;
        String s = format.format(finalSize);
        sizeTv.setText(s);
        singerTv.setText(song.getSinger() + "");
        if (song.isVipSong()) {
            vipTv.setVisibility(View.VISIBLE);
        } else {
            vipTv.setVisibility(View.GONE);
        }
        // The original-track tag needs both an original on the song and device support for
        // original playback.
        if (song.hasOrig() && DeviceUtils.isOriginalSupported())
            originMusicTv.setVisibility(View.VISIBLE);
        else
            originMusicTv.setVisibility(View.GONE);

        if (song.showTag == 1) {
            versionTv.setVisibility(View.VISIBLE);
            int drawableResId = song.copyright != 0 ? R.drawable.w_copyright : R.drawable.w_internet;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(getResources().getColor(com.km.tim.R.color.pure_white_10));
            bg.setCornerRadius(DensityUtils.dp2px(2f));
            Drawable drawable = getResources().getDrawable(drawableResId);
            drawable.setBounds(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
            versionTv.setCompoundDrawablesRelative(drawable, null, null, null);
            versionTv.setCompoundDrawablePadding(DensityUtils.dp2px(4f));
            versionTv.setBackground(bg);
            versionTv.setText(song.tag);
        } else {
            versionTv.setVisibility(View.GONE);
        }
        hotRatingsBar.setHot(song.getHot());
        TextView temp = findViewById(R.id.tvAccompanyId);
        // The accompaniment id line shows only when the KEY_SHOW_ACCOMPANY_ID config flag is set,
        // and it is hidden by default.
        if (ConfigStore.getInstance().getBoolean("KEY_SHOW_ACCOMPANY_ID", false)) {
            temp.setVisibility(View.VISIBLE);
            temp.setText(String.format(UserSession.getString(R.string.id), song.getSongId()));
        } else {
            temp.setVisibility(View.GONE);
        }
        refreshDownloadState();
        clearPending();
        checkSongStatus(song);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while an id-only launch is still waiting for its song.
        if (song == null) return;
        ArrayList<Song> downloadLists = SongDownloadManager.getInstance().getDownloadList();
        switch (v.getId()) {
            case R.id.activity_song_state_tv:
                // -1 marks that the action came from the state label rather than the ring button.
                minScore = -1;
                // VIP songs go through a purchase check tagged with biz 5. The loading dialog
                // shown here is closed in onCheckResult.
                if (this.song.isVipSong()) {
                    LoadingDialogUtils.show(this, com.km.tim.R.string.loading);
                    SongPurchaseManager.getInstance().checkPurchase(song.getMusicId(), 0, 5);

                } else if (!isDownloaded) {
                    // More than four entries already in the download list, so five or more,
                    // triggers the limit toast.
                    if (downloadLists != null && downloadLists.size() > 4) {
                        ToastUtils.show(App.getInstance(), UserSession.getString(R.string.load_more_tip));
                    }
                }
                break;

            case R.id.go_to_ring:
                // The tag holds the Integer stored by onCheckStatusResponse from min_song_score.
                minScore = (int)v.getTag();

                if (this.song.isVipSong()) {
                    LoadingDialogUtils.show(this, com.km.tim.R.string.loading);
                    SongPurchaseManager.getInstance().checkPurchase(song.getMusicId(), 0, 5);
                } else if (!isDownloaded) {
                    if (downloadLists != null && downloadLists.size() > 4) {
                        ToastUtils.show(App.getInstance(), UserSession.getString(R.string.load_more_tip));
                    }
                }

            default:
                break;
        }
    }

    /**
     * Registers for event 3002 before any id-only load starts, so the loader's result cannot be
     * missed. A launch with no song and an accompany_id of 0 or absent shows an error and
     * finishes. A serialized song is bound and gets the download listener at once. An id-only
     * launch adds that listener later, in onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        ToolbarUtils.configureToolbar(getToolbar(), this, "", getResources().getDrawable(R.drawable.toolbar_back_white), navClickListener, 0);
        ToolbarUtils.setStatusBarColor(this, getResources().getColor(com.km.login.R.color.transparent));
        StatusBarUtils.setLightStatusBar(this, false);
        initViews();
        EventBus.getInstance().register(this, 3002);
        SongPurchaseManager.getInstance().addListener(this);
        Intent intent = getIntent();
        fromSource = intent.getIntExtra("from", 0);
        song = (Song) intent.getSerializableExtra("song");
        position = intent.getIntExtra("key_posn_0", 0);
        if (song == null) {
            int songId = intent.getIntExtra("accompany_id", 0);
            if (songId == 0) {
                ToastUtils.show(getApplicationContext(), UserSession.getString(com.km.live.R.string.error));
                finish();
                return;
            }
            SongInfoLoader.loadMusicInfo(songId, false);
        } else {
            bindSongInfo();
            SongDownloadManager.getInstance().addListener(this);
        }
    }

    /**
     * Undoes the registrations made in onCreate and onEvent, dismisses any dialog still open, and
     * clears pending handler messages before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        SongDownloadManager.getInstance().removeListener(this);
        SongPurchaseManager.getInstance().removeListener(this);
        LoadingDialogUtils.dismiss();
        if (buyDialog != null) {
            buyDialog.dismiss();
            buyDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }

        if (retryDialog != null) {
            retryDialog.dismiss();
            retryDialog = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Purchase results go to every listener, so only biz 5, the value this screen passes to
     * checkPurchase, is handled. The success toast needs both success and cause_storage to be
     * true.
     */
    @Override
    public void onBuyResult(boolean success, boolean cause_storage, int code, int biz) {
        if (biz != 5) return;
        LoadingDialogUtils.dismiss();
        if (success && cause_storage) {
            ToastUtils.show(this, UserSession.getString(R.string.buy_in_success));
        }
    }

    /**
     * Unlike onBuyResult, this dismisses the loading dialog before the biz filter, so a result for
     * another biz closes it too. Only the free-but-not-usable case acts: playback stops and the
     * buy dialog is shown.
     */
    @Override
    public void onCheckResult(boolean free, boolean can_use, int code, int biz) {
        LoadingDialogUtils.dismiss();
        if (biz != 5) {
            return;
        }
        if (free && !can_use) {
            PlaybackManager.getInstance().stop();
            // The dialog is built once from the song's VIP and original flags at that moment, then
            // reused on later checks.
            if (buyDialog == null) {
                buyDialog = new BuySongDialog(this, song.isVipSong(), song.hasOrig());
                buyDialog.setOnItemClickListener(new BuySongDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(BuySongDialog dialog, int which) {
                        switch (which) {
                            case R.id.buy_accompany_tv:
                                dialog.dismiss();
                                break;
                            case R.id.buy_with_ticket_tv:
                                dialog.dismiss();
                                break;
                            // Opens the VIP page in the in-app web screen with the full web
                            // toolbar, then closes the dialog.
                            case R.id.open_vip_tv:
                                Bundle bundle = new Bundle();
                                bundle.putString("base_webview_url", ApiConfig.vipUrl);
                                bundle.putBoolean("extra_full_web_toolbar", true);
                                AppRouter.navigate(SongActivity.this, "/app/web", bundle, -1, false);
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }
            buyDialog.show();
        }

    }

    private void clearPending() {

    }

    @Override
    public void onListenersUpdated(int biz, int code, boolean success, long songId, ArrayList<ListenerItem> listenerItems) {

    }

    @Override
    public void onListenersLoaded(int code, int biz, int musicType, boolean success, long songId, ArrayList<ListenerItem> listenerItems) {
    }

    @Override
    public void onActionResult(boolean success, int biz, int songId) {
    }

    @Override
    public void onTabClick(int tabNum) {
        pager.setCurrentItem(tabNum);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The header counts as collapsed once three quarters of the scroll range are used
        boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() * 3 / 4;
        if (this.isCollapsed == collapsed) {
            return;
        }

        this.isCollapsed = collapsed;
        if (collapsed) {
            StatusBarUtils.setLightStatusBar(this, true);
            // song is still null while an id-only load is pending, so the title falls back to an
            // empty string.
            ToolbarUtils.setTitle(getToolbar(), song != null ? song.getSongName() : "");
            ToolbarUtils.setNavigationIcon(getToolbar(), com.km.tim.R.drawable.btn_back_black_normal);
            appBar.setBackgroundColor(App.getColorRes(com.km.tim.R.color.color_fafafa));
            headerContainer.setVisibility(View.INVISIBLE);
        } else {
            StatusBarUtils.setLightStatusBar(this, false);
            ToolbarUtils.setTitle(getToolbar(), "");
            ToolbarUtils.setNavigationIcon(getToolbar(), R.drawable.left_arrow_white);
            // The collapsed state replaced the background with a solid colour. Expanding restores
            // the blurred cover when there is one, and otherwise the random bgColor.
            if (song == null || TextUtils.isEmpty(song.getMusic_cover())) {
                appBar.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                loadCoverBackground();
            }
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the loader's 3002 result. Errored or unsuccessful events are dropped without
     * feedback, which leaves the header unbound.
     */
    @Override
    public void onEvent(EventBus.BusEvent e) {
        if (isFinishing()) {
            return;
        }
        switch (e.type) {
            case 3002:
                if (e.hasError() || !e.success) {
                    return;
                }
                song = (Song) e.data;
                // If a file already exists at the path from SongPathHelper, the song is marked as
                // state 1 before binding, so the label shows the ready text. Otherwise it is
                // marked as state 0.
                if (new File(SongPathHelper.Companion.getSongPath(song.getSongId(), false)).exists()) {
                    song.setDownloadState(1);
                    isDownloaded = true;
                } else {
                    song.setDownloadState(0);
                }
                bindSongInfo();
                // The download listener is added only now that song is set, matching the
                // serialized-song path in onCreate.
                SongDownloadManager.getInstance().addListener(this);
                break;
        }
    }


}
