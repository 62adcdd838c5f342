/*
 * Lets the user take a photo or choose an image and then crops it, keeping each step's state in
 * static fields shared across calls. pickPhotoWithOptions prepares a crop file and shows a bottom
 * dialog. The chosen item launches the camera or an image chooser, and the host activity must
 * forward its results to onActivityResult. Camera results go through cropFile, while chosen images
 * are first copied to a local file and then passed on. Both paths reach cropImage, which uses
 * either the system crop action or CropImageActivity.
 */
package app.setup;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.download.ThreadPools;
import app.imagepick.BottomListDialogs;
import app.imagepick.ImagePicker;
import app.network.CountdownDialog;
import app.util.FileDirs;
import app.util.LocalizedStrings;

import callback.PickCallback;

import com.km.core.common.HSingFileProvider;
import com.km.core.group.photopicker.activity.CropImageActivity;
import com.km.solrivo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {

	/**
	 * Set by cropFile to the file handed to the cropper.
	 */
	private static File cropSourceFile = null;
	private static String cropFileName = "";
	/**
	 * Starts as the camera output target and is replaced by the crop output file each time a crop
	 * is launched, so after a crop it names the cropped image.
	 */
	private static File cameraFile;
	/**
	 * True while a dialog dismissal or a cancelled result should call pickCallback.cancel(). The
	 * launch items clear it so that their own dismissal does not cancel.
	 */
	private static boolean callbackPending = false;
	private static Bundle cropOptions = null;
	private static CountdownDialog pickerDialog = null;
	/**
	 * When false, the camera and the chooser use request codes 4 and 5 instead of 1 and 2.
	 */
	private static boolean useDefaultRequestCode = true;
	private static PickCallback pickCallback = null;

	static void setCallbackPending(boolean val) {
		callbackPending = val;
	}

	static void cancelPendingCallback() {
		cancelCallback();
	}

	private static void cancelCallback() {
		if (pickCallback != null && callbackPending) {
			pickCallback.cancel();
		}
	}

	public static void showPickerDialog(final Activity activity) {
		List<BottomListDialogs.DialogItem> entries = new ArrayList<>();
		entries.add(new BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.photograph), false, 0));
		entries.add(new BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.select_from_album), false, 0));
		entries.add(new BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.select_from_media), false, 0));
		entries.add(new BottomListDialogs.DialogItem(LocalizedStrings.getInstance().getString(R.string.cancel), false, -1));
		pickerDialog = BottomListDialogs.createDialog(activity, entries,
			(parent, view, position, id) -> onPickerItemClick(activity, parent, view, position, id));
		// A dismissal with callbackPending still true, from the cancel item or a tap outside,
		// cancels the callback. Setting it to true afterwards means a later RESULT_CANCELED from
		// the launched camera or chooser also cancels.
		pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				PhotoPicker.cancelPendingCallback();
				PhotoPicker.setCallbackPending(true);
			}
		});
	}

	private static void dismissPickerDialog() {
		if (pickerDialog != null && pickerDialog.isShowing()) {
			pickerDialog.dismiss();
		}
	}

	public static File getCameraFile() {
		return cameraFile;
	}

	/**
	 * Returns null unless the file exists on disk, for example before the camera has written it.
	 */
	public static String getCameraFilePath() {
		if (cameraFile != null && cameraFile.exists()) {
			return cameraFile.getPath();
		}
		return null;
	}

	private static void onPickerItemClick(Activity activity, AdapterView parent, View view, int position, long id) {
		// Positions follow the entry order in showPickerDialog: 0 camera, 1 album, 2 media, 3
		// cancel.
		switch (position) {
			case 0:
				callbackPending = false;
				dismissPickerDialog();
				boolean hasCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
				if (!hasCameraPermission) {
					// Without the permission, this only asks for it under request code 101 and
					// returns without starting the camera.
					ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 101);
					return;
				} else {
					startCamera(activity);
					return;
				}
			case 1:
				callbackPending = false;
				dismissPickerDialog();
				// ACTION_PICK on the external images Uri is tried first. If starting it throws,
				// ACTION_GET_CONTENT for any image is used with the same request code.
				try {
					Intent galleryIntent = new Intent("android.intent.action.PICK", null);
					galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					activity.startActivityForResult(galleryIntent, useDefaultRequestCode ? 2 : 5);
					return;
				} catch (Exception e) {
					Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
					intent.setType("image/*");
					activity.startActivityForResult(intent, useDefaultRequestCode ? 2 : 5);
					return;
				}
			case 2:
				callbackPending = false;
				dismissPickerDialog();
				Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
				intent.setType("image/*");
				activity.startActivityForResult(intent, useDefaultRequestCode ? 2 : 5);
				return;
			default:
				// The cancel item leaves callbackPending set, so the dismiss listener cancels the
				// callback.
				dismissPickerDialog();
				return;
		}
	}

	private static void onFileReady(final File result, Activity activity, Object ok) {
		// A null result from copyUriToFile skips the crop. The options and request-code mode are
		// reset either way for the next pick.
		if (ok != null) {
			Uri contentUri = HSingFileProvider.toContentUri(result);
			cropImage(activity, contentUri);
		}
		cropOptions = null;
		useDefaultRequestCode = true;
	}

	/**
	 * Removes every matching file in the crop directory.
	 */
	private static void deleteTempPics() {
		File[] listFiles = new File(FileDirs.getCropDir()).listFiles();
		// listFiles returns null when the directory does not exist or cannot be read.
		if (listFiles != null) {
			for (File file : listFiles) {
				// Matches the crop_<millis>_chooseCheckPic.jpg names built by this class.
				if (file.getName().contains("chooseCheckPic.jpg")) {
					file.delete();
				}
			}
		}
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// A cancelled result cancels the callback while callbackPending is set, and it leaves the
		// options and request-code mode unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			cancelCallback();
			return;
		}
		// Only codes 1 (camera) and 2 (chooser) lead to a crop. Any other code, including 3, 4 and
		// 5, only resets the options.
		switch (requestCode) {
			case 1:
				Log.i("照片保存路径", "------------------------" + (cameraFile != null ? cameraFile.getPath() : null));
				if (cameraFile != null) {
					cropFile(activity, cameraFile);
				}
				cropOptions = null;
				useDefaultRequestCode = true;
				return;
			case 2:
				if (data == null || data.getData() == null) {
					cropOptions = null;
					useDefaultRequestCode = true;
					return;
				}
				// The picked Uri is copied to a local temp file first, and the crop starts from
				// onFileReady once the copy reports back.
				final File file = new File(FileDirs.getPickedImageDir(), ImagePicker.newTempName());
				ImagePicker.copyUriToFile(activity, file, data.getData(), result -> onFileReady(file, activity, result));
				return;
			default:
				cropOptions = null;
				useDefaultRequestCode = true;
				return;
		}
	}

	public static void resetPicker() {
		dismissPickerDialog();
		pickerDialog = null;
		cropFileName = "";
		// Deletion runs on the short thread pool. Nulling the dialog makes the next pick build a
		// new one.
		ThreadPools.getInstance().executeShort(() -> {deleteTempPics();});
	}

	public static void startCamera(Activity activity) {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
			intent.putExtra("autofocus", true);
			intent.putExtra("fullScreen", false);
			intent.putExtra("showActionIcons", false);
			// Without a prepared file the camera is not launched. Launch errors are reported to the
			// callback as a cancel.
			if (cameraFile != null) {
				intent.putExtra("output", HSingFileProvider.toContentUri(cameraFile));
				// Uses request code 1, or 4 when useDefaultRequestCode is false.
				activity.startActivityForResult(intent, !useDefaultRequestCode ? 4 : 1);
			}
		} catch (Exception e) {
			if (pickCallback != null) {
				pickCallback.cancel();
			}
		}
	}

	public static void pickPhoto(Activity activity, PickCallback callback) {
		pickPhotoWithOptions(activity, callback, true, null);
	}

	public static void pickPhotoWithOptions(Activity activity, PickCallback callback, boolean useDefaultCode, Bundle options) {
		callbackPending = true;
		cropOptions = options;
		// The millisecond timestamp gives each pick its own file name under the crop directory.
		cropFileName = "crop_" + System.currentTimeMillis() + "_chooseCheckPic.jpg";
		cameraFile = new File(FileDirs.getCropDir(), cropFileName);
		pickCallback = callback;
		useDefaultRequestCode = useDefaultCode;
		if (!cameraFile.getParentFile().exists()) {
			cameraFile.getParentFile().mkdirs();
		}
		// The dialog is built once and reused, so it stays bound to the activity it was first
		// created with.
		if (pickerDialog == null) {
			showPickerDialog(activity);
		}
		try {
			pickerDialog.show();
		} catch (WindowManager.BadTokenException e) {
			showPickerDialog(activity);
			pickerDialog.show();
		}
	}

	private static void cropWithInternalCropper(Activity activity, Uri sourceUri) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		if (cropOptions != null) {
			// Without options no size extras are sent. With options, a missing outputX or outputY
			// defaults to 1080.
			intent.putExtra("extra_max_width", cropOptions.getInt("outputX", 1080));
			intent.putExtra("extra_max_height", cropOptions.getInt("outputY", 1080));
		}
		intent.setData(sourceUri);
		cropFileName = "crop_" + System.currentTimeMillis() + "_chooseCheckPic.jpg";
		// cameraFile now points at the crop output, so getCameraFile returns the cropped image
		// after request 3.
		cameraFile = new File(FileDirs.getCropDir(), cropFileName);
		intent.putExtra("extra_output", new File(FileDirs.getCropDir(), cropFileName).getPath());
		activity.startActivityForResult(intent, 3);
	}

	public static void cropImage(Activity activity, Uri sourceUri) {
		// Above Q (API 29), the internal cropper is always used.
		boolean isModernAndroid = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
		if (!isModernAndroid) {
			String currentModel = Build.MODEL.toLowerCase();
			// On Q or earlier, models whose name starts with any entry of DEVICE_MODELS, compared
			// case-insensitively, skip the system crop action.
			for (String blockedModel : ImagePicker.DEVICE_MODELS) {
				if (currentModel.startsWith(blockedModel.toLowerCase())) {
					cropWithInternalCropper(activity, sourceUri);
					return;
				}
			}
		}
		if (!isModernAndroid) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(sourceUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("return-data", false);
			cropFileName = "crop_" + System.currentTimeMillis() + "_chooseCheckPic.jpg";
			cameraFile = new File(FileDirs.getCropDir(), cropFileName);
			intent.putExtra("output", Uri.fromFile(cameraFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			// The defaults give a 1:1 crop, and options override them. For example, aspectX 16 and
			// aspectY 9 give a 16:9 crop, with outputX and outputY defaulting to 1080.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			if (cropOptions != null) {
				intent.putExtra("aspectX", cropOptions.getInt("aspectX", 1));
				intent.putExtra("aspectY", cropOptions.getInt("aspectY", 1));
				intent.putExtra("outputX", cropOptions.getInt("outputX", 1080));
				intent.putExtra("outputY", cropOptions.getInt("outputY", 1080));
			}
			// Lets the cropper read the source Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				activity.startActivityForResult(intent, 3);
			} catch (ActivityNotFoundException e) {
				cropWithInternalCropper(activity, sourceUri);
			}
			return;
		}
		cropWithInternalCropper(activity, sourceUri);
	}

	public static void cropFile(Activity activity, File sourceFile) {
		// Used for camera results. Picked images reach cropImage through onFileReady instead.
		cropSourceFile = sourceFile;
		cropImage(activity, HSingFileProvider.toContentUri(sourceFile));
	}
}
