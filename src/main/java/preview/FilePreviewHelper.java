package preview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.util.AppLogger;
import app.util.UriPathResolver;

import com.km.core.dialog.PicDialogFragment;
import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.view.IMFileView;

import java.io.File;

/**
 * Opens the image of a chat file message full screen: the local file when it is still on disk
 * (path, or the picked uri), else the remote fileUrl, which the dialog loads itself.
 */
public class FilePreviewHelper {
    private final Context context;
    private final Activity activity;
    private final IMFileView fileView;
    private IMWrapTimMessage message;

    public FilePreviewHelper(Context context, Activity activity, IMFileView fileView) {
        this.context = context;
        this.activity = activity;
        this.fileView = fileView;
    }

    public void setMessage(IMWrapTimMessage message) {
        this.message = message;
    }

    public void show() {
        // Without setMessage the message bound to the view is shown.
        IMWrapTimMessage msg = message != null ? message : fileView.getMessage();
        if (msg == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        String source = null;
        if (!TextUtils.isEmpty(msg.path) && new File(msg.path).exists()) {
            source = msg.path;
        } else if (!TextUtils.isEmpty(msg.uriString)) {
            try {
                source = UriPathResolver.getPathFromUri(context, Uri.parse(msg.uriString));
            } catch (Exception e) {
                AppLogger.logError("FilePreviewHelper", "uri path: " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(source) || !source.startsWith("http") && !new File(source).exists()) {
            source = msg.fileUrl;
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        PicDialogFragment.Companion.newInstance(source)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "PicDialogFragment");
    }
}
