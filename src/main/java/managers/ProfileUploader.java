package managers;

import android.os.Handler;
import android.os.Looper;

import com.km.core.model.Country;
import com.quavovo.solrivo.model.Zone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.GlobalConfig;
import app.http2.HttpRequests;

/**
 * Saves the first profile (nick, gender, zone, country, birthday) through User.updateUinfo and
 * tells its listeners whether it was saved.
 */
public final class ProfileUploader {
    public interface UploadListener {
        void onUploadResult(boolean result);
    }

    private static ProfileUploader instance;
    private final List<UploadListener> listeners = new ArrayList<>();

    public static synchronized ProfileUploader getInstance() {
        if (instance == null) {
            instance = new ProfileUploader();
        }
        return instance;
    }

    /** Drops the uploader; the next getInstance starts a new one. */
    public static synchronized void release() {
        instance = null;
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UploadListener listener) {
        listeners.remove(listener);
    }

    public void upload(String nick, int gender, Zone zone, Country country, String birthday) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "User.updateUinfo");
        params.put("nick", nick);
        params.put("sex", gender);
        if (zone != null) {
            params.put("zone", zone.name);
        }
        if (country != null && country.fs_code != null) {
            params.put("country", country.fs_code);
        }
        String date = isoDate(birthday);
        if (date != null) {
            params.put("birthday", date);
        }
        HttpRequests.request(GlobalConfig.serverIndexUrl, "User.updateUinfo", HttpRequests.HttpMethod.GET, params,
                (resultCode, message, id, requestObj) -> notifyResult(resultCode == 200 && accepted(message)), 0, null);
    }

    /** A reply whose response_status carries no error code. */
    private static boolean accepted(String body) {
        try {
            return !new JSONObject(body).getJSONObject("response_status").has("code");
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** The picker's "2000-3-5" as "2000-03-05"; null when empty or not a date. */
    private static String isoDate(String birthday) {
        String[] parts = birthday == null ? new String[0] : birthday.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d",
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void notifyResult(boolean saved) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UploadListener listener : new ArrayList<>(listeners)) {
                listener.onUploadResult(saved);
            }
        });
    }
}
