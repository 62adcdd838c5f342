package snap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.download.ThreadPools;
import app.im3.IMMessageManager;
import app.snapshot.SnapshotManager;
import app.util.AppLogger;

import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.view.IMFileView;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import lifecycle2.EventBus;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a snap (burn-after-reading) image full screen: the local snap file is decoded with
 * SnapshotManager and shown unblurred; a tap closes it. Opening a received snap marks it expired,
 * as SnapVideoPreviewActivity does for snap videos.
 */
public class SnapImagePreviewHelper {
    private final Context context;
    private final Activity activity;
    private final IMFileView fileView;
    private IMWrapTimMessage message;
    private String localPath;

    public SnapImagePreviewHelper(Context context, Activity activity, IMFileView fileView) {
        this.context = context;
        this.activity = activity;
        this.fileView = fileView;
    }

    public void setData(IMWrapTimMessage message, String localPath) {
        this.message = message;
        this.localPath = localPath;
    }

    public void show() {
        // The snap file is not on disk yet (still downloading or failed): nothing to show.
        if (message == null || TextUtils.isEmpty(localPath) || activity == null || activity.isFinishing()) {
            return;
        }
        final String path = localPath;
        ThreadPools.getInstance().executeLong(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                fileView.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap decode(String path) {
        try {
            FileInputStream inputStream = new FileInputStream(path);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            byte[] decoded = new SnapshotManager().decode(data);
            return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        } catch (Exception e) {
            AppLogger.logError("SnapImagePreviewHelper", "decode: " + e.getMessage());
            return null;
        }
    }

    private void showDialog(Bitmap bitmap) {
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        // The sender may look at the own snap again; only the receiver's viewing burns it.
        if (!message.isSendByMe) {
            markSnapExpired();
        }
    }

    // Rewrites the snap message's custom element as expired and broadcasts the change (event 2006
    // with the message id), like SnapVideoPreviewActivity.
    private void markSnapExpired() {
        try {
            final IMWrapTimMessage imMessage = message;
            if (imMessage.snapMessage == null) {
                return;
            }
            V2TIMElem msgElem = imMessage.snapMessage.getFileElem().getNextElem();
            if (msgElem instanceof V2TIMCustomElem) {
                V2TIMCustomElem customMsgElem = (V2TIMCustomElem) msgElem;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", -4);
                jsonObject.put("expired", true);
                customMsgElem.setData(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
                IMMessageManager.getInstance().getMessageManager().modifyMessage(imMessage.snapMessage, new V2TIMCompleteCallback<V2TIMMessage>() {
                    @Override
                    public void onComplete(int code, String desc, final V2TIMMessage v2TIMMessage) {
                        EventBus.EventMessage m = new EventBus.EventMessage(2006);
                        m.data = imMessage.id;
                        EventBus.getInstance().post(m);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}
