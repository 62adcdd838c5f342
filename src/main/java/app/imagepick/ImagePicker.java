/*
 * Runs an image choosing flow whose state lives entirely in static fields. The start methods
 * record the target file name, its crop_ companion and the crop settings, then show the bottom
 * chooser; pickImage and openCamera launch the gallery or camera directly. Every route starts an
 * activity under request code 1 (camera), 2 (gallery or document picker) or 3 (crop screen), and
 * the host activity must forward its activity results and camera permission results here.
 * handleActivityResult then sends the image to the crop screen or posts it on the EventBus under
 * the caller's message id, recording it as lastImage. Because the state is shared, a start call
 * must come before the results it produces, and a later call overwrites names and sizes an earlier
 * flow still needs.
 */
package app.imagepick;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.context.AppContextHolder;
import app.model.ConfirmDialog.ConfirmDialogProperties;
import app.download.ThreadPools;
import app.imagepick.BottomListDialogs.DialogItem;
import app.network.CountdownDialog;
import app.util.AppSettings;
import app.util.FileDirs;
import app.util.LocalizedStrings;
import com.km.core.view.LoadingDialogUtils;
import toast.ToastUtil;

import com.km.core.R;
import com.km.core.common.HSingFileProvider;
import com.km.core.common.dialog.ConfirmDialogFragment;
import com.km.core.photopicker.PhotoCropActivity;

import callbacks.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import lifecycle2.EventBus;

public class ImagePicker {

    public static final String[] DEVICE_MODELS = {"vivo 1611", "YAL", "CPH", "G8232", "HTC U20", "HTC_D10u", "SM-A515F", "meizu M8",
            "MAR-LX2", "TECNO", "CPH1701", "SM-J710GN", "SM-N950F", "SM-N975F", "Infinix"};

    /**
     * Name of the camera output file in the image directory. Each setter also sets cropFileName to
     * crop_ plus this name, so a.jpg gives crop_a.jpg; that is where the crop screen writes and
     * where request code 3 looks.
     */
    private static String fileName = "";
    private static String cropFileName = "";

    /**
     * Replaced by newTempName with a timestamp-based name on each gallery result.
     */
    public static String tempImageName = "src_copy_image.jpg";
    /** The image file of the last picked or cropped result posted (event 108 by default). */
    private static File lastImage;

    /** The file of the last result posted: what the legacy upload requests send. */
    public static File getLastImage() {
        return lastImage;
    }
    // 默认图片编辑输出大小正方形
    private static int outputSize = 1080;
    // 是否裁剪
    private static boolean cropEnabled = true;
    private static int aspectX = 1;
    private static int aspectY = 1;
    /**
     * -1 means not set. startCropWithCut replaces it with the output size, and the crop screen
     * only receives cut extras when at least one side is not -1. Values persist between flows
     * until a start method or setter changes them; pickImage and openCamera leave them as they
     * are.
     */
    private static int cutWidth = -1;
    private static int cutHeight = -1;

    private static boolean avatarMode = false;

    /**
     * Asks a camera app to write the photo to fileName in the image directory through a
     * file-provider content URI, so request code 1 reads that file back rather than the result
     * intent. Without a camera app a failure toast is shown.
     */
    private static void startCamera(Activity activity) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, HSingFileProvider.toContentUri(new File(FileDirs.getImageDir(), fileName)));
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
        }
    }

    public static void setCutWidth(int width) {
        cutWidth = width;
    }

    public static void setCutHeight(int height) {
        cutHeight = height;
    }

    /**
     * The chooser being shown. Its dismiss listener sets this back to null, so dismissDialog does
     * nothing once it is gone.
     */
    private static CountdownDialog dialog = null;

    /**
     * Row order must match the positions handled by onPickItemClick: camera, album, the file
     * picker only below Android 13, then cancel. iconRes 0 and -1 only choose black and grey text
     * in the adapter; no icons are drawn. A non-null first activity only supplies the dialog's
     * context, and the second receives every started activity.
     */
    private static void showPickDialog(Activity mCompatActivity, Activity activity) {
        List<BottomListDialogs.DialogItem> iteLists = new ArrayList<>();
        iteLists.add(new DialogItem(LocalizedStrings.getInstance().getString(R.string.photograph), false, 0));
        iteLists.add(new DialogItem(LocalizedStrings.getInstance().getString(R.string.select_from_album), false, 0));
        // Android 13 以下额外提供“从文件中选择”
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            iteLists.add(new DialogItem(LocalizedStrings.getInstance().getString(R.string.select_from_media), false, 0));
        }
        iteLists.add(new DialogItem(LocalizedStrings.getInstance().getString(R.string.cancel), false, -1));
        dialog = BottomListDialogs.createDialog(mCompatActivity == null ? activity : mCompatActivity, iteLists, (adapterView, view, position, l) -> {
            onPickItemClick(activity, adapterView, view, position, l);
        });
        dialog.setOnCancelListener(dialogInterface -> {
            onDialogCancel(dialogInterface);
        });
        dialog.setOnDismissListener(dialogInterface -> {
            onDialogDismiss(dialogInterface);
        });
        dialog.show();
    }

    /**
     * Stores every crop setting and both file names and enables cropping before the chooser
     * appears, so the results handled later use these values.
     */
    public static void startCrop(Activity mCompatActivity, Activity activity, String fileName, int aspectX, int aspectY,
                                 int cutWidth, int cutHeight, boolean isAvatar) {
        ImagePicker.aspectX = aspectX;
        ImagePicker.aspectY = aspectY;
        ImagePicker.cutWidth = cutWidth;
        ImagePicker.cutHeight = cutHeight;
        ImagePicker.fileName = fileName;
        ImagePicker.cropFileName = "crop_" + ImagePicker.fileName;
        cropEnabled = true;
        avatarMode = isAvatar;
        showPickDialog(mCompatActivity, activity);
    }

    /**
     * Resets both cut sides to -1 so the crop size comes from outputSize. Because the field is
     * static, that size stays in effect for later flows.
     */
    public static void startCropWithSize(Activity activity, String fileName, int outputSize) {
        ImagePicker.aspectX = 1;
        ImagePicker.aspectY = 1;
        ImagePicker.cutWidth = -1;
        ImagePicker.cutHeight = -1;
        ImagePicker.fileName = fileName;
        ImagePicker.cropFileName = "crop_" + ImagePicker.fileName;
        ImagePicker.outputSize = outputSize;
        cropEnabled = true;
        avatarMode = false;
        showPickDialog(null, activity);

    }

    public static void startCropPortrait(Activity activity, String fileName, int cutWidth, int cutHeight,
                                         boolean isAvatar) {
        startCrop(null, activity, fileName, 9, 16, cutWidth, cutHeight, isAvatar);
    }

    /**
     * The crop screen gets the source URI as intent data and the destination as a plain file path
     * under EXTRA_OUTPUT, and reports back under request code 3.
     */
    private static void startCropActivity(Activity activity, Uri uri, String title) {
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        intent.setData(uri);
        if (cutWidth != -1 || cutHeight != -1) {
            intent.putExtra("cut_w", cutWidth);
            intent.putExtra("cut_h", cutHeight);
        }
        intent.putExtra("is_avatar_mode", avatarMode);
        intent.putExtra("extra_tittle", title);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, new File(FileDirs.getImageDir(), cropFileName).getPath());
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Only unset sides are filled. With both at -1 and width 1080, the crop gets 1080 x 1080; with
     * cutWidth 720 and cutHeight -1, it gets 720 x 1080. The filled values are written to the
     * static fields, so they remain for the next flow.
     */
    private static void startCropWithCut(Activity activity, Uri uri, int width, String title) {
        if (ImagePicker.cutWidth == -1) {

            ImagePicker.cutWidth = width;
        }
        if (ImagePicker.cutHeight == -1) {
            ImagePicker.cutHeight = width;
        }
        startCropActivity(activity, uri, title);
    }

    static boolean isCropEnabled() {
        return cropEnabled;
    }

    static int getOutputSize() {
        return outputSize;
    }

    /**
     * Goes straight to the gallery without the chooser, reusing whatever crop settings are
     * current. Any exception from the first picker brings a toast and a second attempt with the
     * openable document picker; both use request code 2.
     */
    public static void pickImage(Activity activity, String fileName) {
        ImagePicker.fileName = fileName;
        ImagePicker.cropFileName = "crop_" + ImagePicker.fileName;
        avatarMode = false;
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+：优先走系统选图器
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
            } else {
                // Android 12 及以下仍旧走旧方式
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            activity.startActivityForResult(intent, 2);
        } catch (Exception localActivityNotFoundException) {
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
            }
        }
    }

    /**
     * Switches to the UI thread, hides the loading indicator and passes the file, or null on
     * failure, to the callback. With a null callback nothing is scheduled.
     */
    private static void postResult(final Activity activity, final ResultCallback callback, final File file) {
        if (callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtils.dismiss();
                    callback.onResult(file);
                }
            });
        }
    }

    static void notifyCallback(final Activity activity, final ResultCallback callback, final File file) {
        postResult(activity, callback, file);
    }

    static void startCropFromUri(Activity activity, Uri uri, int size, String title) {
        startCropWithCut(activity, uri, size, title);
    }

    /**
     * Without permission this only requests it. fileName is recorded first, so the camera started
     * after the grant uses it.
     */
    public static void openCamera(Activity activity, String fileName) {
        ImagePicker.fileName = fileName;
        ImagePicker.cropFileName = "crop_" + ImagePicker.fileName;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 101);
        } else {
            startCamera(activity);
        }
    }

    /**
     * Shows the loading indicator, then copies the content behind uri into file in 1 KB chunks,
     * overwriting it. The callback gets the file on success or null on any exception, including a
     * null stream from the resolver, which fails on the first read. Both streams are closed in
     * finally and close errors are ignored.
     */
    public static void copyUriToFile(final Activity activity, final File file, final Uri uri, final ResultCallback callback) {
        LoadingDialogUtils.show(activity);
        ThreadPools.getInstance().executeMain(new Runnable() {
            public void run() {
                ContentResolver resolver = activity.getContentResolver();
                InputStream in = null;
                FileOutputStream out = null;

                try {
                    in = resolver.openInputStream(uri);
                    out = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }

                    notifyCallback(activity, callback, file);
                } catch (Exception copyError) {
                    notifyCallback(activity, callback, (File) null);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException closeError) {

                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {

                        }
                    }

                }

            }
        });
    }

    /**
     * Also overwrites the public tempImageName, so readers of that field see the newest name.
     */
    public static String newTempName() {
        tempImageName = System.currentTimeMillis() + ".jpg";
        return tempImageName;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 根据路径获取图片真实的Uri
     */
    public static Uri queryImagePath(Context context, Uri uripath, String selection, String[] selectionArgs) {
        // Builds a content URI in the external images collection from the _ID of the first
        // matching row. A null cursor, no rows or any error during the query gives null.
        Uri uri = null;
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA};
        // 根据Uri从数据库中获取
        try (Cursor cursor = context.getContentResolver().query(uripath, projection, selection, selectionArgs, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(index));
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return uri;
    }

    public static Uri getRealPath(Context context, Uri imageUri) {
        // Example: a media document id image:42 splits into type image and id 42, giving a query
        // on the external images collection with _id=42. Documents from other providers and URIs
        // with schemes other than content return null.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            // 如果是document类型的uri,则通过document id来进行处理
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {// MediaProvider
                String docId = DocumentsContract.getDocumentId(imageUri);
                // 使用':'分割
                String type = docId.split(":")[0];
                String selection = BaseColumns._ID + "=?";
                String[] selectionArgs = {docId.split(":")[1]};
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryImagePath(context, contentUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) { // MediaStore
            // URIs from this photos authority are returned unchanged, without a query.
            if ("com.google.android.apps.photos.content".equals(imageUri.getAuthority())) {
                return imageUri;
            } else {
                return queryImagePath(context, imageUri, null, null);
            }
        }
        return null;
    }


    public static void onCameraPermissionResult(int[] grantResults, Activity activity) {
        // Expects the result of the single-permission request 101 made in this class; an empty
        // array would throw here. On denial the activity must be a FragmentActivity for the cast,
        // and a confirmation dialog offers the app settings screen.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 已授予相机权限，可以打开相机
            startCamera(activity);
        } else {
            // 未授予相机权限，提示用户授予权限

            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            ConfirmDialogFragment fragment = ConfirmDialogFragment.Factory.create(LocalizedStrings.getInstance().getString(R.string.message_dialog_title), LocalizedStrings.getInstance().getString(R.string.permission_camera_tip),
                    new ConfirmDialogProperties(), LocalizedStrings.getInstance().getString(R.string.go_to_settings), LocalizedStrings.getInstance().getString(R.string.cancel), (f) -> onGoToSettings(activity, f), (d) -> onCancelSettings(d));

            fragment.show(fragmentActivity.getSupportFragmentManager(), "ConfirmDialogFragment");
        }
    }

    private static Unit onGoToSettings(Activity activity, DialogFragment fragment) {

        // Both dialog handlers dismiss with state loss allowed, so the dismissal can still run
        // after the activity has saved its state.
        fragment.dismissAllowingStateLoss();

        AppSettings.openAppDetails(activity.getApplicationContext(), activity.getPackageName());
        return null;
    }

    private static Unit onCancelSettings(DialogFragment fragment) {
        fragment.dismissAllowingStateLoss();
        return null;
    }

    private static void onPickItemClick(Activity activity, AdapterView<?> adapterView, View view, int position, long l) {
        // The chooser is dismissed before acting, which also clears the static dialog reference
        // through its dismiss listener.
        dismissDialog();
        // Positions follow the rows built in showPickDialog. Below Android 13 there are four rows:
        // 0 camera, 1 album, 2 file picker, 3 cancel. From Android 13 the file row is absent, so
        // position 2 is cancel and posts event 10215 like the default branch.
        switch (position) {
            case 0:
                // Without camera permission only request 101 is made; onCameraPermissionResult
                // starts the camera once the permission is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 未授予相机权限，请求权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 101);
                } else {
                    startCamera(activity);
                }
                break;
            case 1:
                try {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13+：优先走系统选图器
                        intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        intent.setType("image/*");
                    } else {
                        // Android 12 及以下仍旧走旧方式
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    activity.startActivityForResult(intent, 2);
                } catch (Exception localActivityNotFoundException) {
                    ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setType("image/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        activity.startActivityForResult(intent, 2);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
                    }
                }
                break;

            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    EventBus.getInstance().post(new EventBus.EventMessage(10215));
                    break;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);// 文件
                    activity.startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException localActivityNotFoundException) {

                    ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.faile));
                }
                break;
            default:
                EventBus.getInstance().post(new EventBus.EventMessage(10215));
        }
    }

    private static void onDialogCancel(DialogInterface dialogInterface) {
        // Back press or a touch outside the chooser posts 10215, the same event as the cancel row.
        EventBus.getInstance().post(new EventBus.EventMessage(10215));
    }

    private static void onDialogDismiss(DialogInterface dialogInterface) {
        dialog = null;
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Uses message id 108 and an empty title for the crop screen.
        return handleActivityResult(activity, requestCode, resultCode, data, 108, "");
    }

    public static boolean handleActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, final int messageId, final String tittle) {
        // Only RESULT_CANCELED is turned away; every other result code goes on.
        if (resultCode == Activity.RESULT_CANCELED) {
            // 取消操作
            return false;
        }
        File temp;
        switch (requestCode) {
            case 1:
                // Relies on fileName still holding the name used when the camera was started.
                temp = new File(FileDirs.getImageDir(), fileName);
                if (cropEnabled) {
                    startCropWithCut(activity, HSingFileProvider.toContentUri(temp), outputSize, tittle);
                } else {
                    EventBus.EventMessage eventMessage = new EventBus.EventMessage(messageId);
                    eventMessage.data = temp;
                    lastImage = temp;
                    EventBus.getInstance().post(eventMessage);
                }
                break;
            case 2:
                if (data == null || data.getData() == null) {
                    return false;
                }
                // The picked content is first copied to a new temp file, then cropped or posted
                // from the callback. The method returns true before the copy ends, and a failed
                // copy posts nothing.
                final File tempFile = new File(FileDirs.getTempDir(), ImagePicker.newTempName());
                copyUriToFile(activity, tempFile, data.getData(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            Uri path = HSingFileProvider.toContentUri(tempFile);
                            if (ImagePicker.isCropEnabled()) {
                                ImagePicker.startCropFromUri(activity, path, ImagePicker.getOutputSize(), tittle);
                            } else {
                                EventBus.EventMessage eventMessage = new EventBus.EventMessage(messageId);
                                // Unlike the other branches, this event carries the content URI
                                // rather than a File and sets extra to TRUE; lastImage still
                                // records the File.
                                eventMessage.data = path;
                                lastImage = tempFile;
                                eventMessage.extra = Boolean.TRUE;
                                EventBus.getInstance().post(eventMessage);
                            }
                        }

                    }
                });
                break;
            case 3:
                temp = new File(FileDirs.getImageDir(), cropFileName);
                // The crop screen must have written cropFileName; if that file is missing, the
                // result is refused with false.
                if (!temp.exists()) {
                    return false;
                }
                EventBus.EventMessage eventMessage = new EventBus.EventMessage(messageId);
                eventMessage.data = temp;
                lastImage = temp;
                EventBus.getInstance().post(eventMessage);
        }

        return true;
    }


    public static boolean handleActivityResultWithTag(Activity activity, int requestCode, int resultCode, Intent data, String tittle) {
        // Same as onActivityResult but passes a title through to the crop screen.
        return handleActivityResult(activity, requestCode, resultCode, data, 108, tittle);
    }
}
