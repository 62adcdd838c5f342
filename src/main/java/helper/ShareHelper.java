package helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.km.core.model.UserInfo;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.im3.ImMessageSender;
import app.im3.MessageBuilder;
import app.util.LocalizedStrings;

/**
 * Shares the item that opened a friend picker (the extras of its intent) with the users picked,
 * as an IM notify message to each, the way a user card is shared to friends.
 */
public class ShareHelper {
    public interface Callback {
        void onComplete();
    }

    private final JSONObject item = new JSONObject();
    private Callback callback;

    public void init(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            try {
                item.put(key, JSONObject.wrap(extras.get(key)));
            } catch (JSONException ignored) {
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void shareUser(Activity activity, ArrayList<UserInfo> users) {
        String desc = LocalizedStrings.getInstance().getString(R.string.share_user_desc);
        for (UserInfo user : users) {
            ImMessageSender.getInstance().sendV2Message(MessageBuilder.createNotifyMessage(desc, item, 70),
                    String.valueOf(user.uid), null, (code, message) -> {
                        if (code != 100) {
                            return;
                        }
                        if (!activity.isFinishing()) {
                            ToastUtils.show(activity, LocalizedStrings.getInstance().getString(R.string.share_success));
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    });
        }
    }

    public void release() {
        callback = null;
    }
}
