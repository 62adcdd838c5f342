/*
 * A chat input panel that shows function buttons in a four-column grid and routes each tap by item
 * id. Some taps go to the camera or album, and the rest go to IMFunsCallback hooks. Media comes
 * back through three paths. A camera intent writes to a MediaStore Uri under request code 6. The
 * PhotoPicker library reports under request code 991. On Android 13 and above, a dialog launches
 * system pickers registered in onCreate. Every path ends in callback.onMediaSelected with a JSON
 * body, type 6 for an image or 7 for a video, and pendingPath, which is then cleared. The host
 * must forward handleActivityResult and observe this view's lifecycle.
 */
package com.km.core.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActivityTracker;
import app.util.FileDirs;

import com.km.core.R;
import com.km.core.group.photopicker.entity.Item;
import com.km.core.model.IMFunItem;
import com.km.core.model.MediaMessageBody;

import picker.MimeTypes;
import picker.PhotoPicker;

import app.adapter.FansContent;

import app.report.ChatMediaType;
import app.report.SensorsTracker;

import app.navigation.PermissionRequestKt;
import app.imagepick.MediaPickerDialog;
import app.callback.IntCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import toast.ToastUtil;

import kotlin.Unit;

public class IMFunsInputView extends LinearLayout implements FansContent.ItemClickListener, DefaultLifecycleObserver {

    private final Context context;
    private final RecyclerView recyclerView;
    private FansContent adapter;
    private List<IMFunItem> funItems;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    public static long maxVideoBytes = 50 * 1024 * 1024;//50M
    public static int thumbSize = 180;
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes, checked against camera photos in handleActivityResult.
     */
    public static long maxImageBytes = 5 * 1024 * 1024;
    /** The longest video the media picker takes, in seconds (the album picker's 60 s). */
    public static int maxVideoDuration = 60;

    /**
     * Items from the last PhotoPicker result, replaced on each 991 result.
     */
    private List<Item> selectedItems;
    /**
     * MediaStore row created by openCamera. The camera app writes into it, and getFileSize and
     * handleActivityResult read it.
     */
    private Uri cameraUri;
    private IMFunsCallback callback;
    /**
     * Value passed to openPhotoAlbum and forwarded with the next reported media, then reset to
     * null.
     */
    private String pendingPath;
    /**
     * When false, onItemClick ignores every tap.
     */
    private boolean functionEnabled = true;

    // 控制功能按钮是否响应点击
    public void setFunctionEnable(boolean enable) {
        this.functionEnabled = enable;
    }

    /**
     * A multi-select system picker (up to 9 items) whose results go to onAlbumResult as type 6. It
     * is null until onCreate runs.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> albumLauncher = null;
    /**
     * A single-item system picker whose result goes to onCameraResult as type 7. It is null until
     * onCreate runs.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> cameraLauncher = null;

    public IMFunsInputView(Context context) {
        this(context, null);
    }

    public IMFunsInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates before the findViewById calls. The item list is built before initRecycler
        // because the adapter receives it.
        LayoutInflater.from(context).inflate(R.layout.im_fun_layout, this);
        recyclerView = findViewById(R.id.mRecyclerView);
        initFunItems();
        initRecycler();
    }

    private void initFunItems() {
        funItems = new ArrayList<>();
        // onItemClick switches on these ids. It has no case for 707 or 808, so taps on those two
        // produce no action in this view.
        funItems.add(new IMFunItem(101, R.drawable.bottom_bar_more_camera, R.string.take_photo));
        funItems.add(new IMFunItem(202, R.drawable.bottom_bar_more_album, R.string.take_album));
        funItems.add(new IMFunItem(303, R.drawable.bottom_bar_more_gift, R.string.gift));
        funItems.add(new IMFunItem(404, R.drawable.bottom_bar_more_location, R.string.location));
        funItems.add(new IMFunItem(505, R.drawable.bottom_bar_more_fairness, R.string.fairness));
        funItems.add(new IMFunItem(606, R.drawable.bottom_bar_more_video, R.string.snap_video));
        // 视频通话
        funItems.add(new IMFunItem(707, R.drawable.bottom_bar_more_video_link, R.string.video_link, true));
        // 语音通话
        funItems.add(new IMFunItem(808, R.drawable.bottom_bar_more_voice_link, R.string.voice_link, true));
    }

    private void initRecycler() {
        // Four columns, so the eight items fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FansContent(context, funItems);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(IMFunItem item) {
        if (!functionEnabled) {
            return;
        }
        switch (item.getId()) {
            case 101://拍照
                openCamera();
                break;
            case 202://相册
                openPhotoAlbum(null);
                break;
            case 303: // 福利赠送
                if (callback != null) {
                    callback.onGift();
                }
                break;
            case 404://定位
                if (callback != null) {
                    callback.onLocation();
                }
                break;
            case 505: // 公平
                if (callback != null) {
                    callback.onFairness();
                }
                break;
            case 606://短视频
                if (callback != null) {
                    callback.onSnapVideo();
                }
                break;
        }
    }

    private void openCamera() {

        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("imPannelBtnType",  ChatMediaType.TAKE_PHOTO.getValue());
        // The event is tracked before the permission check, so a tap counts even when permission
        // is missing.
        SensorsTracker.trackEvent("click_im_pannel_btn", trackData);
        // Without permission it only requests it (request code 2) and returns. The user must tap
        // again after granting.
        if (!ensureCameraPermission()) return;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        // The display name comes from the current milliseconds plus ".jpg". The returned Uri goes
        // to the camera app as EXTRA_OUTPUT.
        cameraUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code 6 selects the image branch of handleActivityResult.
        try {
            ((Activity) context).startActivityForResult(intent, 6);
        } catch (android.content.ActivityNotFoundException e) {
            // 没有可用的相机应用时删除已创建的媒体记录
            if (cameraUri != null) {
                context.getContentResolver().delete(cameraUri, null, null);
                cameraUri = null;
            }
        }

    }

    public void openPhotoAlbum(String path) {

        HashMap<String, Object> trackData = new HashMap<>();
        trackData.put("imPannelBtnType",  ChatMediaType.PHOTO_ALBUM.getValue());
        SensorsTracker.trackEvent("click_im_pannel_btn", trackData);

        // On API 33 and above, the picker dialog replaces the storage permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showPermissionDialog();
            pendingPath = path;
        } else {
            PermissionRequestKt.requestPermissionsForActivity((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request((allGranted, deniedList, permanentDeniedList) -> {
                        if (allGranted) {
                            launchAlbumPicker();
                            // Stored after launch. The picker result comes later through
                            // handleActivityResult under 991, which reads it.
                            pendingPath = path;
                        }
                    });
        }
    }

    private void launchAlbumPicker() {
        // The image limit is 1024 × 1024 × 20 = 20,971,520 bytes and the video limit 104,857,600
        // bytes. The duration value 1000 × 60 = 60,000. The authority string is built from the
        // package name, and results return under 991.
        PhotoPicker.from((Activity) context)
                .choose(MimeTypes.ofAll())
                .countable(true)
                .maxSelectablePerMediaType(9, 1)
                .maxImageSize(1024 * 1024 * 20)
                .maxVideoSize(1024 * 1024 * 100)
                .maxVideoDuration(1000 * 60)
                .capture(true)
                .placeholder(getResources().getDrawable(R.drawable.album_photo_holder))
                .authority(context.getPackageName() + ".file.provider")
                .forResult(991);
    }

    private void showPermissionDialog() {
        // The dialog is built once with callbacks bound to this view and reused on later taps.
        if (permissionDialog == null) {
            permissionDialog = MediaPickerDialog.createPickerDialog(
                    null,
                    this::onDialogCamera,
                    this::onDialogAlbum,
                    this::onDialogCancel
            );
        }
        showDialog();
    }

    private Unit onDialogCamera() {
        dismissDialog();
        if (albumLauncher != null) {
            // Launches the multi-select launcher limited to images, so results arrive in
            // onAlbumResult as type 6.
            albumLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
        return null;
    }

    private Unit onDialogAlbum() {
        dismissDialog();
        if (cameraLauncher != null) {
            // Launches the single-item launcher limited to videos, so the result arrives in
            // onCameraResult as type 7.
            cameraLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        }
        return null;
    }

    private Unit onDialogCancel() {
        dismissDialog();
        return null;
    }

    private void onAlbumResult(List<Uri> uris) {
        // An empty list, as after a cancelled pick, reports nothing.
        if (!uris.isEmpty()) {
            for (Uri uri : uris) {
                callback.onMediaSelected(buildMediaJson(uri.toString()), 6, pendingPath);
                // Cleared inside the loop, so only the first of several items carries pendingPath
                // and the rest get null.
                pendingPath = null;
            }
        }
    }

    private void onCameraResult(Uri uri) {
        // A null Uri, as after a cancelled pick, reports nothing.
        if (uri != null) {
            callback.onMediaSelected(buildMediaJson(uri.toString()), 7, pendingPath);
            pendingPath = null;
        }
    }

    private Dialog permissionDialog = null;

    public void setCallBack(IMFunsCallback callback) {
        this.callback = callback;
    }

    // requestCode 6 为图片，7 为视频，991 为相册选择
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a callback, results are dropped and pendingPath stays set.
        if (callback == null) {
            return;
        }

        if (requestCode == 6 || requestCode == 7) {

            // resultCode is not checked here. A size of 0 stands in for a cancelled or unreadable
            // capture and is dropped silently.
            int fileSize = getFileSize();
            if (fileSize == 0) return;

            if (requestCode == 6) {
                // A 6,000,000-byte photo exceeds 5,242,880, so the user sees a toast and nothing
                // is reported.
                if (fileSize > maxImageBytes) {

                    ToastUtil.show(context, R.string.media_image_pick_limit_tip);
                    return;
                }
            }

            callback.onMediaSelected(buildMediaJson(cameraUri.toString()), requestCode, pendingPath);
            pendingPath = null;
        } else if (requestCode == 991) {
            selectedItems = PhotoPicker.obtainResult(data);
            if (selectedItems != null) {
                for (Item item : selectedItems) {
                    if (item.isImage()) {
                        // Each item is sent as type 6 or 7 by isImage, and all items here share
                        // the same pendingPath.
                        callback.onMediaSelected(buildMediaJson(item.uri.toString()), 6, pendingPath);
                    } else {
                        callback.onMediaSelected(buildMediaJson(item.uri.toString()), 7, pendingPath);
                    }
                }
            }
            // Cleared after the loop, and also when the result holds no items.
            pendingPath = null;
        }
    }

    private String buildMediaJson(String path) {
        MediaMessageBody body = new MediaMessageBody();
        body.setPath(path);
        // Wraps the Uri string in a MediaMessageBody and sends its JSON form as the callback's
        // item.
        return body.toJson(true);
    }

    private int getFileSize() {
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(cameraUri);
            // Uses available() on the freshly opened stream as the byte count. Any exception,
            // including a null stream, gives 0.
            return is.available();
        } catch (Exception e) {
            return 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public interface IMFunsCallback {

        /**
         * item is the JSON string from buildMediaJson, type is 6 for an image or 7 for a video,
         * and path is pendingPath or null.
         */
        void onMediaSelected(Object item, int type, String path);

        void onSnapVideo();

        void onGift();

        void onFairness();

        void onLocation();

    }

    private boolean ensureCameraPermission() {
        if (!hasCameraPermissions()) {
            requestPermissions();
            return false;
        }
        return true;
    }

    private void requestPermissions() {
        String[] permissions;

        // Below API 33 it asks for camera plus both storage permissions. From 33 on it asks for
        // camera plus audio recording, the same sets hasCameraPermissions checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        ActivityCompat.requestPermissions((Activity) context, permissions, 2);
    }

    private boolean hasCameraPermissions() {
        int cameraPermission;
        int writePermission;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            cameraPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);

            writePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int readPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            // Every permission in the version's set must be granted for openCamera to proceed.
            return readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED &&
                    cameraPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            cameraPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);

            int recordPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO);

            return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                    recordPermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void showDialog() {
        // Both guards make show and dismiss no-ops when the dialog is missing or already in the
        // wanted state.
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    private void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Registration happens here because registerForActivityResult must run before the activity
        // is started. The current top activity must be an AppCompatActivity or the cast fails.
        albumLauncher = ((AppCompatActivity) ActivityTracker.getInstance().getTopActivity()).registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(9),
                this::onAlbumResult
        );

        cameraLauncher = ((AppCompatActivity) ActivityTracker.getInstance().getTopActivity()).registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onCameraResult
        );
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Unregisters both launchers so their callbacks no longer reach this view after the owner
        // is destroyed.
        if (albumLauncher != null) albumLauncher.unregister();
        if (cameraLauncher != null) cameraLauncher.unregister();
    }
}
