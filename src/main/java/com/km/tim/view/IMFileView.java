/*
 * Displays one chat media message (a plain image or video, a snap image or video, or a fair image
 * or video) inside a card, and handles taps, resending, downloading and upload progress for it.
 * Callers bind a message with bindMessage. That call stores the message and its id, shows a
 * default placeholder, and then branches on the message type to fill the matching sub-layout.
 * Image loads finish asynchronously, through Glide or a pooled thread, and compare the id captured
 * at request time with the current one before touching the view. Card size comes from the loaded
 * bitmap's dimensions. Upload work is shared with ImMediaFileUploadManager through viewState: the
 * view enqueues itself when a resend is confirmed or when it is attached while pending, and
 * detaches itself when it leaves the window.
 */
package com.km.tim.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppLogger;
import app.util.BackgroundBuilder;
import app.util.DisplayUtils;
import app.util.LocalizedStrings;
import app.util.StackBlur;

import com.bumptech.glide.Glide;
import com.km.core.common.dialog.ConfirmDialogFragment;
import com.km.core.mediabrowser.VideoPreviewActivity;
import com.km.core.view.RoundProgressBar;
import com.km.tim.R;
import com.km.tim.model.IMTimEnum.VIEW_TYPE;
import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.ui.chat.snap.SnapVideoPreviewActivity;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

import dialog.ConfirmDialog;

import session.UserSession;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import kotlin.Unit;

import preview.FilePreviewHelper;

import snap.SnapImagePreviewHelper;
import app.snapshot.SnapshotManager;

import app.download.ThreadPools;

import app.im2.ImMediaFileUploadManager;

import app.im3.IMMessageManager;

import lifecycle2.EventBus;

/**
 * A ConstraintLayout that inflates view_im_file into itself and acts as the click listener for its
 * own clickable children. It is rebound to different messages over its lifetime, so every branch
 * must reset the state it relies on.
 */
public class IMFileView extends ConstraintLayout implements View.OnClickListener {


    /**
     * Currently bound message; it is null until bindMessage runs, and most methods dereference it
     * without checking.
     */
    private IMWrapTimMessage message;
    /**
     * Copy of message.id taken at bind time. Async callbacks capture it and compare it later to
     * detect that the view was rebound.
     */
    private String messageId;
    /**
     * Timestamp of the last accepted tap; onClick ignores snap and fair taps that come within 500
     * ms of it.
     */
    private long lastClickTime;

    private int position;

    private CardView cardView;
    /**
     * Placeholder card size in dp, converted with dpToPx wherever it is used.
     */
    private final int placeholderWidth = 106;
    private final int placeholderHeight = 173;

    private ImageView warningIcon;
    private View alphaMask;
    private RoundProgressBar roundProgressBar;
    private ProgressBar progressSpinner;

    private View normalView;
    private ImageView imageView;
    private boolean isVideo;
    private ImageView videoPlayIcon;

    private View snapView;
    private View snapImageContainer;
    private ImageView snapImage;
    private View snapVideoContainer;
    private View snapVideoPlayIcon;
    private TextView snapVideoTips;

    private View snapDestroyTip;

    private View fairView;
    private View fairIcon;
    private TextView fairText;

    private final Context context;

    /**
     * Bounds in pixels, computed once in the constructor: the thumb sizes limit plain images, the
     * image sizes limit video cards.
     */
    private final int maxThumbSize;
    private final int minThumbSize;
    private final int maxImageSize;
    private final int minImageSize;

    /**
     * Upload bookkeeping. 0 is idle, 1 means a send is pending and the view should enqueue itself
     * on attach, and 2 means it is enqueued with ImMediaFileUploadManager. The values are set in
     * resetUploadState, updateByStatus, onResendConfirmed and the attach and detach hooks.
     */
    private int viewState;

    /**
     * Local path of the snap video used for playback. On receive it is derived from the file name;
     * on send it is the message path or uri.
     */
    private String snapFilePath;

    /**
     * Path last passed to loadLocalImageAsync; it is handed to the snap image preview when the
     * image is tapped.
     */
    private String localPath;

    public IMFileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Sizes are converted from dp to pixels here once, so the layout math below works only in
        // pixels.
        maxThumbSize = DisplayUtils.dpToPx(173);
        minThumbSize = DisplayUtils.dpToPx(97);
        maxImageSize = DisplayUtils.dpToPx(255);
        minImageSize = DisplayUtils.dpToPx(146);
        initViews();
    }

    /**
     * Returns the view to the idle overlay state and writes status 2 back into the bound message,
     * so later binds of the same message take the status 2 branch of updateByStatus.
     */
    private void resetUploadState() {
        viewState = 0;
        message.status = 2;
        alphaMask.setVisibility(View.GONE);
        warningIcon.setVisibility(View.GONE);
        progressSpinner.setVisibility(View.GONE);
        roundProgressBar.setVisibility(GONE);
    }

    /**
     * Sizes the card for a plain image. Each non-square image gets maxThumbSize on its longer
     * side. For example, a 400x1600 bitmap has a height-to-width ratio of 4, which is over 3, so
     * the height becomes maxThumbSize, the width becomes a third of that, and the image is
     * center-cropped. An 800x400 bitmap has a ratio of 2, so the width becomes maxThumbSize and
     * the height half of it, stretched with FIT_XY.
     */
    private void layoutImageBounds(float imageWidth, float imageHeight) {
        // A zero dimension would make the ratios below divide by zero, so a minimum-size square is
        // used instead.
        if (imageWidth == 0 || imageHeight == 0) {
            setCardSize(minThumbSize, minThumbSize);
            return;
        }

        double imageRatio = imageWidth * 1.0 / imageHeight;
        float targetWidth, targetHeight;

        if (imageHeight > imageWidth) {
            float heightWidthRatio = imageHeight / imageWidth;
            if (heightWidthRatio > 3) {
                targetHeight = getMaxWidth(imageHeight);
                targetWidth = targetHeight / 3;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                targetHeight = getMaxWidth(imageHeight);
                // imageRatio is width/height, so multiplying the height by it keeps the source
                // proportions; the int cast drops the fraction.
                targetWidth = (int) (targetHeight * imageRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else if (imageHeight < imageWidth) {
            float widthHeightRatio = imageWidth / imageHeight;
            if (widthHeightRatio > 3) {
                targetWidth = getMaxWidth(imageWidth);
                targetHeight = targetWidth / 3;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                targetWidth = getMaxWidth(imageWidth);
                targetHeight = (int) (targetWidth / imageRatio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            // Square images keep their raw pixel side, clamped into [minThumbSize, maxThumbSize];
            // for example, a 50x50 bitmap becomes a minThumbSize square.
            targetHeight = clampWidth(imageWidth);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            targetWidth = targetHeight;
        }

        setCardSize(targetWidth, targetHeight);
    }

    /**
     * Sets the overlay from message.status. Status 5 also sets viewState to 1, so
     * onAttachedToWindow will enqueue the upload. Unlisted values reset the overlay and then show
     * the spinner.
     */
    private void updateByStatus() {
        switch (message.status) {
            case 1:
                showLoading();
                break;
            case 2:
                resetUploadState();
                break;
            case 3:
                showDownloadingState();
                break;
            case 5:
                viewState = 1;
                showLoading();
                break;
            default:
                resetUploadState();
                showLoading();
                break;
        }
    }

    /**
     * Shows the warning icon over the dimmed mask with no spinner. Tapping the icon goes through
     * onClick to the resend dialog.
     */
    private void showDownloadingState() {
        viewState = 0;
        warningIcon.setVisibility(View.VISIBLE);
        progressSpinner.setVisibility(View.GONE);
        alphaMask.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the card for a video thumbnail. Landscape takes the full maxImageSize width, with the
     * height following the ratio but never below minImageSize. For example, 1920x1080 gives a
     * ratio of about 1.78; 255dp / 1.78 is about 143dp, which is raised to 146dp. Portrait always
     * gets minImageSize by maxImageSize.
     */
    private void layoutCardBounds(float width, float height) {
        if (width == 0 || height == 0) {
            int defaultWidth = DisplayUtils.dpToPx(placeholderWidth);
            int defaultHeight = DisplayUtils.dpToPx(placeholderHeight);
            setCardSize(defaultWidth, defaultHeight);
            return;
        }

        float aspectRatio = width / height;
        float targetWidth, targetHeight;

        if (width >= height) {
            targetWidth = maxImageSize;
            targetHeight = Math.max(targetWidth / aspectRatio, minImageSize);
        } else {
            targetWidth = minImageSize;
            targetHeight = maxImageSize;
        }

        setCardSize(targetWidth, targetHeight);
    }

    /**
     * Shows a yes/no dialog through the host FragmentActivity's fragment manager; the context must
     * therefore be a FragmentActivity, or the cast fails.
     */
    private void showResendConfirm() {
        ConfirmDialogFragment.Factory.create(LocalizedStrings.getInstance().getString(R.string.message_dialog_title), LocalizedStrings.getInstance().getString(R.string.cfm_resend_msg),
                new app.model.ConfirmDialog.ConfirmDialogProperties(),
                LocalizedStrings.getInstance().getString(R.string.yes), LocalizedStrings.getInstance().getString(R.string.no),
                dialog -> onResendConfirmed(dialog),
                dialog -> onResendCancelled(dialog)
        ).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ConfirmDialogFragment");

    }

    /**
     * The context is passed both as a Context and cast to Activity, so this view must live inside
     * an Activity.
     */
    private void openMessageFile() {
        FilePreviewHelper helper = new FilePreviewHelper(context, (Activity) context, this);
        helper.setMessage(message);
        helper.show();
    }

    /**
     * The preview receives all three sources (uri, url, path) and can pick whichever is available.
     */
    private void openVideoPreview() {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("uri", message.uriString);
        intent.putExtra("url", message.fileUrl);
        intent.putExtra("path", message.path);
        context.startActivity(intent);
    }

    /**
     * Decodes with inSampleSize 3, so the bitmap is smaller than the source. If BitmapFactory
     * cannot decode the bytes, the result is null, which setSnapImage later ignores.
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;

        InputStream inputStream = new ByteArrayInputStream(data);
        // The SoftReference is read back immediately on the next line, so the bitmap is returned
        // through a strong local reference.
        SoftReference<Bitmap> bitmapRef = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options));

        Bitmap result = bitmapRef.get();

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Compares case-insensitively with the id saved at bind time. True means the view now shows a
     * different message than the one the dialog was opened for.
     */
    private boolean isMessageChanged() {
        return !message.id.equalsIgnoreCase(messageId);
    }

    /**
     * Returns maxThumbSize regardless of the argument, so the longer side of a non-square image
     * always gets the full thumb size.
     */
    private float getMaxWidth(float dimension) {
        return maxThumbSize;
    }

    private float clampWidth(float width) {
        if (width < minThumbSize) {
            return minThumbSize;
        }
        if (width > maxThumbSize) {
            return maxThumbSize;
        }
        return width;
    }

    /**
     * Finds every child once and wires this view as the click listener for the warning icon and
     * the normal, snap image, snap video and fair containers. onClick tells them apart by id.
     */
    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.view_im_file, this);
        this.cardView = findViewById(R.id.mCardView);
        this.warningIcon = findViewById(R.id.iv_warning);
        this.warningIcon.setOnClickListener(this);
        this.alphaMask = findViewById(R.id.v_alpha);
        this.roundProgressBar = findViewById(R.id.mRoundProgressBar);
        this.progressSpinner = findViewById(R.id.mProgressBar);
        this.normalView = findViewById(R.id.clNormal);
        this.normalView.setOnClickListener(this);
        this.imageView = findViewById(R.id.mImageView);
        this.videoPlayIcon = findViewById(R.id.iv_video_player);

        // 快照视图初始化
        this.snapView = findViewById(R.id.clSnap);
        this.snapImageContainer = findViewById(R.id.clSnapImage);
        this.snapImageContainer.setOnClickListener(this);
        this.snapImage = findViewById(R.id.ivSnapImage);
        ((TextView) findViewById(R.id.tvImageTips)).setText(UserSession.getString(R.string.im_click_view));
        this.snapVideoContainer = findViewById(R.id.clSnapVideo);
        this.snapVideoContainer.setOnClickListener(this);
        this.snapVideoPlayIcon = findViewById(R.id.iv_snap_video_player);
        this.snapVideoTips = findViewById(R.id.tvSnapVideoTips);
        ((TextView) findViewById(R.id.tvSnapVideoTips)).setText(UserSession.getString(R.string.im_click_view));
        this.snapDestroyTip = findViewById(R.id.llSnapDestroyTip);
        ((TextView) findViewById(R.id.tvSnapExpired)).setText(UserSession.getString(R.string.im_snap_expired));
        // Fair 视图初始化
        this.fairView = findViewById(R.id.clFair);
        this.fairView.setOnClickListener(this);
        this.fairIcon = findViewById(R.id.ivFairIcon);
        this.fairText = findViewById(R.id.tvFairText);
        ((TextView) findViewById(R.id.tvFairText)).setText(UserSession.getString(R.string.fair_msg_text));
    }

    /**
     * Guards against a recycled or missing bitmap, then sizes the card from the bitmap before
     * setting it. It must run on the UI thread, which loadLocalImage arranges through post.
     */
    private void setSnapImage(final Bitmap bitmap) {
        if (snapImage == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        layoutImageBounds(bitmap.getWidth(), bitmap.getHeight());
        snapImage.setImageBitmap(bitmap);
    }

    /**
     * Runs on a pool thread. It reads the whole file into a buffer sized by available(), passes
     * the bytes through SnapshotManager.decode, and then downsamples them. Any exception ends the
     * method silently, leaving the placeholder from bindMessage in place.
     */
    private void loadLocalImage(final String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            byte[] data = new byte[fileInputStream.available()];
            fileInputStream.read(data);
            fileInputStream.close();
            byte[] decoded = new SnapshotManager().decode(data);
            Bitmap decodeSampledBitmap = decodeSampledBitmap(decoded);
            // 判断是否是自己发送的图片
            if (this.message.isSendByMe) {
                decodeSampledBitmap = StackBlur.stackBlur(decodeSampledBitmap, 0.2f, 85);
            } else if (!this.message.snapImageExpired) {
                decodeSampledBitmap = StackBlur.stackBlur(decodeSampledBitmap, 0.2f, 85);
            }
            final Bitmap finalDecodeSampledBitmap = decodeSampledBitmap;
            // Bitmaps are produced off the main thread, so the view update is posted back to it.
            this.post(() -> setSnapImage(finalDecodeSampledBitmap));
        } catch (Exception e) {
        }
    }

    /**
     * Callback for requestSnapDestroy's send. Any code other than -1 clears the stored message
     * through updateMessage(id, null) and broadcasts event 2003 with the message and its id.
     */
    private static void handleSnapDestroy(final int code, final IMWrapTimMessage message) {
        if (code != -1) {
            IMMessageManager.getInstance().updateMessage(message.id, null);
            EventBus.EventMessage eventMessage = new EventBus.EventMessage(2003);
            eventMessage.data = message;
            eventMessage.extra = message.id;
            EventBus.getInstance().post(eventMessage);
        }
    }

    /**
     * Returns null because the Kotlin dialog callback expects Unit. Snap messages take the
     * requestSnapDestroy path instead of re-uploading. A message without uriString has nothing to
     * re-upload, so it is left as is.
     */
    private Unit onResendConfirmed(final DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        // The dialog may outlive the binding; if the view was rebound meanwhile, acting here would
        // touch the wrong message.
        if (isMessageChanged()) {
            return null;
        }

        IMWrapTimMessage msg = message;
        if (msg.snapMessage != null) {
            requestSnapDestroy();
            return null;
        }

        if (msg.uriString == null) {
            return null;
        }

        // Status 5 and viewState 2 mark the message as re-uploading while enqueued, matching the
        // pending state that updateByStatus and onAttachedToWindow use.
        msg.status = 5;
        ImMediaFileUploadManager.getInstance().enqueue(this);
        viewState = 2;
        showLoading();

        return null;
    }

    private static Unit onResendCancelled(final DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        return null;
    }

    /**
     * Fair cards have a fixed 90x110 dp size. The video cases fall through into the image cases,
     * so they share styling and only add isVideo. Sent items use a blue background with unselected
     * icon and text; received items use white with selected ones.
     */
    private void bindFairView() {
        fairView.setVisibility(View.VISIBLE);
        setCardSize(DisplayUtils.dpToPx(90), DisplayUtils.dpToPx(110));
        switch (message.type) {
            case VIEW_TYPE.FAIR_VIDEO_SEND_DRAFT:
            case VIEW_TYPE.FAIR_VIDEO_SEND:
                isVideo = true;
            case VIEW_TYPE.FAIR_IMAGE_SEND_DRAFT:
            case VIEW_TYPE.FAIR_IMAGE_SEND:
                fairIcon.setSelected(false);
                fairText.setSelected(false);
                new BackgroundBuilder(fairView).setBackgroundColor(getResources().getColor(R.color.color_589CFD), DisplayUtils.dpToPxFloat(8));
                break;
            case VIEW_TYPE.FAIR_VIDEO_RECEIVE:
                isVideo = true;
            case VIEW_TYPE.FAIR_IMAGE_RECEIVE:
                fairIcon.setSelected(true);
                fairText.setSelected(true);
                new BackgroundBuilder(fairView).setBackgroundColor(getResources().getColor(R.color.pure_white), DisplayUtils.dpToPxFloat(8));
                break;
        }
    }

    /**
     * Hides every sub-layout and overlay and clears isVideo before branching, because the view
     * keeps the previous message's state. Sent types run updateByStatus and then fall through into
     * the receive case of the same family, so both directions share the same binder.
     */
    private void updateContentByType() {
        isVideo = false;
        normalView.setVisibility(View.GONE);
        snapView.setVisibility(View.GONE);
        fairView.setVisibility(View.GONE);
        warningIcon.setVisibility(View.GONE);
        alphaMask.setVisibility(View.GONE);
        roundProgressBar.setVisibility(View.GONE);
        int type = message.type;
        switch (type) {
            case VIEW_TYPE.LOCAL_IMAGE:
            case VIEW_TYPE.LOCAL_VIDEO:
            case VIEW_TYPE.IMAGE_SEND:
            case VIEW_TYPE.VIDEO_SEND:
                updateByStatus();
            case VIEW_TYPE.IMAGE_RECEIVE:
            case VIEW_TYPE.VIDEO_RECEIVE:
                showNormalImage();
                return;
            case VIEW_TYPE.SNAP_IMAGE_SEND:
            case VIEW_TYPE.SNAP_VIDEO_SEND:
            case VIEW_TYPE.SNAP_VIDEO_SEND_DRAFT:
                updateByStatus();
            case VIEW_TYPE.SNAP_IMAGE_RECEIVE:
            case VIEW_TYPE.SNAP_VIDEO_RECEIVE:
                bindSnapView();
                return;
            case VIEW_TYPE.FAIR_VIDEO_SEND_DRAFT:
            case VIEW_TYPE.FAIR_VIDEO_SEND:
            case VIEW_TYPE.FAIR_IMAGE_SEND_DRAFT:
            case VIEW_TYPE.FAIR_IMAGE_SEND:
                updateByStatus();
            case VIEW_TYPE.FAIR_VIDEO_RECEIVE:
            case VIEW_TYPE.FAIR_IMAGE_RECEIVE:
                bindFairView();
                return;
            default:
                return;
        }
    }

    /**
     * Decodes at 100x130 dp. loadId captures the message id at request time; both callbacks return
     * early when the view has been rebound since, so a late result cannot overwrite another
     * message's card.
     */
    private void loadUriImage(Uri uri) {
        Glide.with(context).asBitmap()
                .override(DisplayUtils.dpToPx(100), DisplayUtils.dpToPx(130)).load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    private final String loadId = IMFileView.this.messageId;

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        if (!TextUtils.equals(loadId, IMFileView.this.messageId)) {
                            return;
                        }
                        IMFileView.this.showBrokenPlaceholder();
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (!TextUtils.equals(loadId, IMFileView.this.messageId)) {
                            return;
                        }
                        // Video thumbnails use the video card rules, and still images use the
                        // thumb rules.
                        if (IMFileView.this.isVideo) {
                            IMFileView.this.layoutCardBounds(bitmap.getWidth(), bitmap.getHeight());
                        } else {
                            IMFileView.this.layoutImageBounds(bitmap.getWidth(), bitmap.getHeight());
                        }

                        IMFileView.this.imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * isVideo is set only for the three plain video types, so onContentClick opens the video
     * player for them and the file preview for everything else.
     */
    private void showNormalImage() {
        normalView.setVisibility(View.VISIBLE);
        int type = message.type;
        if (type == VIEW_TYPE.LOCAL_VIDEO || type == VIEW_TYPE.VIDEO_SEND || type == VIEW_TYPE.VIDEO_RECEIVE) {
            isVideo = true;
            videoPlayIcon.setVisibility(View.VISIBLE);
        } else {
            videoPlayIcon.setVisibility(View.GONE);
        }
        loadImage();
    }

    /**
     * A non-empty local path wins over uriString. Any exception while building the Uri falls back
     * to loading the remote fileUrl.
     */
    private void loadImage() {
        Uri fileUri;
        try {
            if (TextUtils.isEmpty(message.path)) {
                fileUri = Uri.parse(message.uriString);
            } else {
                fileUri = Uri.fromFile(new File(message.path));
            }
            loadUriImage(fileUri);
        } catch (Exception e) {
            loadFileUrlImage();
        }
    }


    /**
     * Same staleness check and sizing as loadUriImage, but the source is the message's remote
     * fileUrl.
     */
    private void loadFileUrlImage() {
        Glide.with(context).asBitmap()
                .override(DisplayUtils.dpToPx(100), DisplayUtils.dpToPx(130)).load(message.fileUrl)
                .into(new SimpleTarget<Bitmap>() {
                    private final String loadId = IMFileView.this.messageId;

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        if (!TextUtils.equals(loadId, IMFileView.this.messageId)) {
                            return;
                        }
                        IMFileView.this.showBrokenPlaceholder();
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (!TextUtils.equals(loadId, IMFileView.this.messageId)) {
                            return;
                        }
                        if (IMFileView.this.isVideo) {
                            IMFileView.this.layoutCardBounds(bitmap.getWidth(), bitmap.getHeight());
                        } else {
                            IMFileView.this.layoutImageBounds(bitmap.getWidth(), bitmap.getHeight());
                        }

                        IMFileView.this.imageView.setImageBitmap(bitmap);
                    }
                });
    }


    /**
     * Chooses among the four snap types. Sent images load from the local path when that file
     * exists, or else from the server. Received images load remotely unless expired, in which case
     * the destroy tip shows. Videos get a fixed 90x100 dp card and a local playback path; a
     * received video's file is downloaded when missing. Any other type leaves all snap children
     * hidden.
     */
    private void bindSnapView() {
        snapView.setVisibility(View.VISIBLE);
        snapImageContainer.setVisibility(View.GONE);
        snapVideoContainer.setVisibility(View.GONE);
        snapDestroyTip.setVisibility(View.GONE);
        int type = message.type;
        if (type != VIEW_TYPE.SNAP_IMAGE_SEND) {
            if (type != VIEW_TYPE.SNAP_IMAGE_RECEIVE) {
                if (type == VIEW_TYPE.SNAP_VIDEO_RECEIVE) {
                    setCardSize(DisplayUtils.dpToPx(90), DisplayUtils.dpToPx(100));
                    if (message.snapMessage != null) {
                        this.snapFilePath = resolveSnapFilePath(message.snapMessage.getFileElem().getFileName());
                    }
                    // The download starts only when a path could be resolved and no file exists
                    // there yet, so rebinding a message whose file is already cached does not
                    // start it again.
                    if (message.type == VIEW_TYPE.SNAP_VIDEO_RECEIVE && snapFilePath != null && !new File(snapFilePath).exists()) {
                        downloadSnapFile(message.snapMessage.getFileElem());
                    }
                    if (!this.message.snapImageExpired) {
                        this.snapVideoContainer.setVisibility(View.VISIBLE);
                        this.snapVideoPlayIcon.setSelected(true);
                        this.snapVideoTips.setSelected(true);
                        new BackgroundBuilder(this.snapVideoContainer).setBackgroundColor(getResources().getColor(R.color.pure_white), DisplayUtils.dpToPxFloat(8));
                    } else {
                        this.snapDestroyTip.setVisibility(View.VISIBLE);
                    }
                    this.isVideo = true;
                } else if (type == VIEW_TYPE.SNAP_VIDEO_SEND || type == VIEW_TYPE.SNAP_VIDEO_SEND_DRAFT) {
                    // For sent snap videos, the path falls back to the uri string and then to
                    // null. A null path makes taps on the video return early in onClick.
                    setCardSize(DisplayUtils.dpToPx(90), DisplayUtils.dpToPx(100));
                    if (message.path != null) {
                        snapFilePath = message.path;
                    } else if (message.uriString != null) {
                        snapFilePath = message.uriString;
                    } else {
                        snapFilePath = null;
                    }
                    snapVideoContainer.setVisibility(View.VISIBLE);
                    snapVideoPlayIcon.setSelected(false);
                    snapVideoTips.setSelected(false);
                    new BackgroundBuilder(snapVideoContainer).setBackgroundColor(getResources().getColor(R.color.color_589CFD), DisplayUtils.dpToPxFloat(8));
                    isVideo = true;
                }
            } else if (!this.message.snapImageExpired) {
                this.snapImageContainer.setVisibility(View.VISIBLE);
                loadRemoteSnap(this.message.snapMessage.getFileElem());
            } else {
                this.snapDestroyTip.setVisibility(View.VISIBLE);
            }
        } else {

            this.snapImageContainer.setVisibility(View.VISIBLE);

            // A missing path or a deleted local file falls back to the remote copy.
            if (this.message.path == null || !new File(this.message.path).exists()) {
                loadRemoteSnap(this.message.snapMessage.getFileElem());
            } else {
                loadLocalImageAsync(this.message.path);
            }
        }
    }

    /**
     * Builds cacheDir/snaps/<fileName> and returns it only when its canonical form stays inside
     * the canonical snaps directory. A name such as "../x" resolves outside that directory and
     * yields null, as does an IOException.
     */
    private String resolveSnapFilePath(String fileName) {
        if (fileName == null) {
            return null;
        }
        File snapDir = new File(context.getCacheDir().getAbsolutePath() + "/snaps/");
        String path = context.getCacheDir().getAbsolutePath() + "/snaps/" + fileName;
        try {
            String dirPath = snapDir.getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(dirPath)) {
                return path;
            }
        } catch (IOException e) {
            AppLogger.logNotice("resolveSnapFilePath:" + e.getMessage());
        }
        return null;
    }

    /**
     * Records the path for the tap preview, then decodes on the long-task pool so file I/O stays
     * off the UI thread.
     */
    private void loadLocalImageAsync(String path) {
        localPath = path;
        ThreadPools.getInstance().executeLong(new Runnable() {
            @Override
            public void run() {
                IMFileView.this.loadLocalImage(path);
            }
        });
    }

    /**
     * Two async steps: the SDK resolves the download URL, then Glide fetches it into its file
     * cache. The cached file is decoded like a local snap. Returning false from both listener
     * methods lets Glide finish its normal handling. A URL lookup error does nothing, so the
     * placeholder stays.
     */
    private void loadRemoteSnap(V2TIMFileElem fileElem) {
        fileElem.getUrl(new V2TIMValueCallback<String>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(String url) {
                if (IMFileView.this.imageView != null) {
                    Glide.with(IMFileView.this.context).asFile().load(url).listener(new RequestListener<File>() {
                        @Override
                        public boolean onResourceReady(File file, Object model, Target<File> target, DataSource source, boolean isFirstResource) {
                            if (IMFileView.this.imageView != null) {
                                IMFileView.this.loadLocalImageAsync(file.getAbsolutePath());
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target<File> target, boolean isFirstResource) {
                            if (IMFileView.this.imageView != null) {
                                IMFileView view = IMFileView.this;
                                // Glide's failure callback may run off the UI thread, so the
                                // placeholder swap is posted.
                                view.post(() -> view.showBrokenPlaceholder());
                            }
                            return false;
                        }
                    }).submit();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Downloads into snapFilePath and maps progress to a percentage; for example, 512 of 2048
     * bytes gives 25. The bar hides itself and re-enables the video container once progress
     * reaches exactly 100.
     */
    private void downloadSnapFile(V2TIMFileElem fileElem) {
        fileElem.downloadFile(this.snapFilePath, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                AppLogger.logNotice("onProgress:" + progressInfo.getCurrentSize());
                IMFileView.this.updateUploadProgress((int) ((((float) progressInfo.getCurrentSize()) / ((float) progressInfo.getTotalSize())) * 100.0f));
            }

            @Override
            public void onSuccess() {
                AppLogger.logNotice("onSuccess");
            }

            @Override
            public void onError(int code, String desc) {
                AppLogger.logNotice("onError---code:" + code + "---desc:" + desc);
            }
        });
    }

    /**
     * Sends the stored snapMessage to the message's oppositeId; the result code is handled by
     * handleSnapDestroy.
     */
    private void requestSnapDestroy() {

        IMMessageManager instance = IMMessageManager.getInstance();
        IMWrapTimMessage msg = this.message;

        instance.sendMessage(msg.snapMessage, msg.oppositeId, (code, wrapTimMessage) -> handleSnapDestroy(code, wrapTimMessage));
    }

    /**
     * Floats are truncated to whole pixels before being set on the card.
     */
    private void setCardSize(float width, float height) {
        ViewGroup.LayoutParams layoutParams = this.cardView.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        this.cardView.setLayoutParams(layoutParams);
    }

    private void showLoading() {
        this.alphaMask.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the icon's layout space while the spinner shows.
        this.warningIcon.setVisibility(View.INVISIBLE);
        this.progressSpinner.setVisibility(View.VISIBLE);
    }

    private void showBrokenPlaceholder() {
        setCardSize(DisplayUtils.dpToPx(placeholderWidth), DisplayUtils.dpToPx(placeholderHeight));
        this.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_broken));
    }

    private void showDefaultPlaceholder() {
        setCardSize(DisplayUtils.dpToPx(placeholderWidth), DisplayUtils.dpToPx(placeholderHeight));
        this.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_file_default));
    }

    /**
     * Entry point for each (re)bind. The id must be saved before updateContentByType starts any
     * async load, because those loads capture messageId as their staleness key.
     */
    public void bindMessage(IMWrapTimMessage msg, int position) {
        this.message = msg;
        this.position = position;
        this.messageId = msg.id;
        showDefaultPlaceholder();
        updateContentByType();
    }


    /**
     * Swaps the spinner for the round bar. At 100 the overlay is cleared and the message is marked
     * with status 2 through resetUploadState.
     */
    public void setDownloadProgress(int progress) {
        progressSpinner.setVisibility(View.GONE);
        alphaMask.setVisibility(View.VISIBLE);
        roundProgressBar.setVisibility(View.VISIBLE);
        roundProgressBar.setProgress(progress);

        if (progress == 100) {
            resetUploadState();
        }
    }

    /**
     * Used for snap video downloads. The play icon, tips and container clicks are disabled until
     * progress is exactly 100; a download that stops earlier leaves them hidden.
     */
    public void updateUploadProgress(int progress) {
        alphaMask.setVisibility(View.VISIBLE);
        roundProgressBar.setVisibility(View.VISIBLE);
        roundProgressBar.setProgress(progress);
        snapVideoPlayIcon.setVisibility(View.GONE);
        snapVideoTips.setVisibility(GONE);
        snapVideoContainer.setEnabled(false);
        if (progress == 100) {
            alphaMask.setVisibility(View.GONE);
            roundProgressBar.setVisibility(View.GONE);
            snapVideoContainer.setEnabled(true);
            snapVideoPlayIcon.setVisibility(View.VISIBLE);
            snapVideoTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the message with status 3 so a later rebind shows the same overlay through
     * updateByStatus.
     */
    public void startDownloading() {
        message.status = 3;
        showDownloadingState();
    }


    public void onContentClick() {
        if (isVideo) {
            openVideoPreview();
        } else {
            openMessageFile();
        }
    }

    /**
     * Returns the child that currently shows the media for the bound type. Expired received snaps
     * return the destroy tip, and unknown types return the card itself.
     */
    public View getMediaContentView() {
        int type = message.type;
        if (type != VIEW_TYPE.LOCAL_IMAGE && type != VIEW_TYPE.LOCAL_VIDEO && type != VIEW_TYPE.IMAGE_SEND && type != VIEW_TYPE.IMAGE_RECEIVE && type != VIEW_TYPE.VIDEO_SEND && type != VIEW_TYPE.VIDEO_RECEIVE) {
            if (type == VIEW_TYPE.SNAP_IMAGE_SEND || type == VIEW_TYPE.SNAP_IMAGE_RECEIVE) {
                return this.message.snapImageExpired && type == VIEW_TYPE.SNAP_IMAGE_RECEIVE ? this.snapDestroyTip : this.snapImageContainer;
            }
            if (type == VIEW_TYPE.SNAP_VIDEO_SEND || type == VIEW_TYPE.SNAP_VIDEO_RECEIVE || type == VIEW_TYPE.SNAP_VIDEO_SEND_DRAFT) {
                return this.message.snapImageExpired && type == VIEW_TYPE.SNAP_VIDEO_RECEIVE ? this.snapDestroyTip : this.snapVideoContainer;
            } else if (type == VIEW_TYPE.FAIR_VIDEO_SEND_DRAFT || type == VIEW_TYPE.FAIR_VIDEO_SEND || type == VIEW_TYPE.FAIR_VIDEO_RECEIVE || type == VIEW_TYPE.FAIR_IMAGE_SEND_DRAFT || type == VIEW_TYPE.FAIR_IMAGE_SEND || type == VIEW_TYPE.FAIR_IMAGE_RECEIVE) {
                return this.fairView;
            } else {
                return this.cardView;
            }
        }
        return this.normalView;
    }

    public IMWrapTimMessage getMessage() {
        return this.message;
    }

    /**
     * Pairs with onDetachedFromWindow. A pending send (viewState 1) with a uri is enqueued again
     * when the view returns to the window, and marked as enqueued.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IMWrapTimMessage msg;
        if (this.viewState == 1 && (msg = this.message) != null && !TextUtils.isEmpty(msg.uriString)) {
            ImMediaFileUploadManager.getInstance().enqueue(this);
            this.viewState = 2;
        }
    }


    /**
     * Snap and fair taps are debounced to one per 500 ms; normal content and the warning icon are
     * not.
     */
    @Override
    public void onClick(View v) {
        if (message == null) {
            return;
        }
        // Fair 消息
        if (v.getId() == R.id.clFair) {
            // Sent or expired fair messages open like normal media. Otherwise the tap is broadcast
            // as event 422003 with the message id for another component to handle.
            if (message.isSendByMe || message.snapImageExpired) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= 500) {
                    lastClickTime = currentTime;
                    onContentClick();
                }
            } else {
                EventBus.EventMessage eventMessage = new EventBus.EventMessage(422003);
                eventMessage.obj = message.id;
                EventBus.getInstance().post(eventMessage);
            }

        }
        // 快照
        else if (v.getId() == R.id.clSnapImage) {
            // A received snap that has expired cannot be reopened.
            if (!this.message.isSendByMe && this.message.snapImageExpired) {
                return;
            }

            long currentTime2 = System.currentTimeMillis();
            if (currentTime2 - lastClickTime >= 500) {
                lastClickTime = currentTime2;
                SnapImagePreviewHelper helper = new SnapImagePreviewHelper(context, (Activity) context, this);
                helper.setData(this.message, localPath);
                helper.show();
            }
        }
        // 快照视频播放
        else if (v.getId() == R.id.clSnapVideo) {
            if (!this.message.isSendByMe && this.message.snapImageExpired) {
                return;
            }

            long currentTime3 = System.currentTimeMillis();
            if (currentTime3 - lastClickTime >= 500) {
                lastClickTime = currentTime3;
                // This runs after the debounce timestamp is recorded, so a tap with no path still
                // blocks the next tap for 500 ms.
                if (snapFilePath == null) {
                    return;
                }

                // 检查本地文件是否存在
                File snapVideo = new File(snapFilePath);
                // A missing file starts a download instead of playback; the user must tap again
                // once it finishes.
                if (!snapVideo.exists()) {
                    // 文件不存在，下载视频
                    downloadSnapFile(this.message.snapMessage.getFileElem());
                } else {
                    // 文件存在，启动预览页面
                    Intent intent = new Intent(this.context, SnapVideoPreviewActivity.class);
                    intent.putExtra("message", this.message);
                    intent.putExtra("path", this.snapFilePath);
                    this.context.startActivity(intent);
                }
            }

            // 普通类型
        } else if (v.getId() == R.id.clNormal) {
            onContentClick();
            // 重新发送
        } else if (v.getId() == R.id.iv_warning) {
            showResendConfirm();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an enqueued upload is unregistered. Returning to viewState 1 makes the next attach
        // re-enqueue it.
        if (this.viewState == 2) {

            this.viewState = 1;
            ImMediaFileUploadManager.getInstance().detachView(this);
        }
    }
}
