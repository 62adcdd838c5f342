/*
 * Shows a full-screen ad from the AdsPage passed in the arguments, and dismisses itself at once
 * when there is no ad or its image fails to load. onActivityCreated fetches the bitmap first. Only
 * after that succeeds does initViews wire the views, start the skip countdown and load the image
 * again with caching into ImageLoadCallbackImpl, which sizes the image view. Ad events go to a
 * thread-pool task: code 0 after a successful load, code 1 on an image tap, which also opens the
 * ad link. The countdown ending or the skip button dismisses the fragment, and onDestroyView then
 * notifies the registered dismiss listener.
 */
package com.quavovo.solrivo.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.km.core.base.BasicFragment;
import com.km.solrivo.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.AdsPage;
import com.quavovo.solrivo.widgets.views.SkipButton;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import lo.CancelCallback;
import app.download.ThreadPools;

import util.DeviceUtils;
import util.LinkOpener;
import util.DensityUtils;
import app.util.StatusBarUtils;

import app.image2.ImageLoaderStrategy;
import app.image2.ImageLoader;
import app.image2.ImageRequest;

public class AdsDialogFragment extends BasicFragment implements View.OnClickListener, ScreenAutoTracker {

    private SkipButton skipButton;

    /**
     * Read from the "extra_ad" argument; when it is null, onActivityCreated dismisses before any
     * method that reads it runs.
     */
    private AdsPage adPage;

    /**
     * Invoked from onDestroyView rather than from a dialog, so its callback always receives a null
     * DialogInterface.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private void initViews() {
        // Reached from an image-load callback that can arrive after the activity or view is gone,
        // so it exits without touching views.
        if (getActivity() == null || getView() == null) {
            return;
        }
        ImageView adsImages = (ImageView) getView().findViewById(R.id.ads_image);
        adsImages.setOnClickListener(this);
        ImageView cover = (ImageView) getView().findViewById(com.km.core.R.id.icon);
        skipButton = (SkipButton) getView().findViewById(R.id.jump_text);
        if (DeviceUtils.isDarkMode()) {
            skipButton.setTextColor(App.getColorRes(com.km.live.R.color.pure_white));
        }

        // Pushes the skip button below the status bar, e.g. a top margin of 20px plus an 72px
        // status bar gives 92px.
        if (StatusBarUtils.isImmersive()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) skipButton
                    .getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin
                    + StatusBarUtils.getStatusBarHeight(getActivity());

            skipButton.setLayoutParams(layoutParams);
        }

        skipButton.setOnClickListener(this);
        // The countdown finishing calls cancel(), which closes the ad without a tap.
        skipButton.setOnCancleListener(new CancelCallback() {
            @Override
            public void cancel() {
                dismissSafely();
            }
        });
        skipButton.startCountdown(adPage.showtime);

        // This second load fills the view; the result is sized by ImageLoadCallbackImpl instead of
        // being set directly.
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(adPage.getImage())
                .setCache(true)
                .build();

        ImageLoader.getInstance().loadAsync(request, new ImageLoadCallbackImpl(adsImages, cover));
    }

    /**
     * Any exception from the dismissal is swallowed, so a countdown that ends late cannot crash.
     */
    private void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    private void onAdImageLoaded(Bitmap bitmap) {
        // A null bitmap means the ad cannot be shown, so the dialog closes without wiring any
        // views.
        if (bitmap != null) {
            initViews();
            reportAdEvent(0);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Keeps the views only through weak references, so a pending load does not hold them after the
     * fragment closes; a cleared reference makes it skip the update.
     */
    private static class ImageLoadCallbackImpl implements ImageLoaderStrategy.LoadListener {

        private final WeakReference<ImageView> imageView;
        private final WeakReference<ImageView> coverView;

        private ImageLoadCallbackImpl(ImageView target, ImageView cover) {
            imageView = new WeakReference<>(target);
            coverView = new WeakReference<>(cover);
        }

        @Override
        public void onLoadStarted(String imageUri) {}

        @Override
        public void onLoadFailed(String imageUri) {}

        @Override
        public void onLoadSucceeded(Bitmap loadedImage, String imageUri) {
            ImageView target = imageView.get();
            ImageView cover = coverView.get();

            if (target == null || cover == null) {
                return;
            }

            int width = loadedImage.getWidth();
            int height = loadedImage.getHeight();

            int screenWidth = DensityUtils.getScreenWidth();
            int screenHeight = DensityUtils.getScreenHeight();

            // Fits the image to screen width, e.g. a 1080x1920 bitmap on a 720px-wide screen gives
            // scale 1.5 and sourceHeight 1280.
            float scale = width * 1.0f / screenWidth;
            int sourceHeight = (int) (height / scale);

            ViewGroup.LayoutParams params = target.getLayoutParams();

            // 图片下方留有足够空间
            if (screenHeight - sourceHeight > DensityUtils.dp2px(68)) {
                params.height = sourceHeight;
                target.setImageBitmap(loadedImage);
                cover.setVisibility(View.VISIBLE);
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                target.setImageBitmap(loadedImage);
                cover.setVisibility(View.GONE);
            }
        }
    }

    private void reportAdEvent(int event) {
        // The id and event code are captured when the task is built, so the pool thread never
        // reads fragment fields.
        ThreadPools.getInstance().executeLong(new AdEventTask(adPage.id, event));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("startad_id", adPage.id);
        properties.put("startad_name", adPage.name);
        return properties;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            adPage = (AdsPage) bundle.getSerializable("extra_ad");
        }
        if (adPage == null) {
            dismissAllowingStateLoss();
            return;
        }

        // The lambda receives the bitmap, or null on failure, and hands it to onAdImageLoaded,
        // which decides between showing and dismissing.
        ImageLoader.getInstance().loadBitmap(adPage.getImage(), Integer.MIN_VALUE, Integer.MIN_VALUE,
                bitmap -> onAdImageLoaded(bitmap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ads_image:
                reportAdEvent(1);
                LinkOpener.open(getActivity(), adPage.getLink());
                break;
            case R.id.jump_text:
                // The countdown is halted before the dismissal it would otherwise also trigger.
                skipButton.stop();
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
        // The back key and outside touches do not close the ad; only the skip button or the
        // countdown end does.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_ads, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not hosted as a dialog, so the window styling
        // is skipped.
        if (getDialog() != null) {
            StatusBarUtils.setLightStatusBar(getDialog().getWindow(), true);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Commits a removal of this instance before showing it; an exception from either step
            // is swallowed, so a failed show leaves no dialog and reports nothing.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    private static class AdEventTask implements Runnable {

        private final int adId;
        private final int eventType;

        AdEventTask(int id, int event) {
            adId = id;
            eventType = event;
        }

        @Override
        public void run() {
        }
    }
}
