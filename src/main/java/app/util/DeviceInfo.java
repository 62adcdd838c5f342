/*
 * Collects the Android release, brand, model, app version name and a per-install id into a
 * JSONObject. The id is a random UUID kept in a file under the storage directory and read back on
 * later runs. Once loaded, it is cached in static fields, so the file is read at most once per
 * process after a successful load.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import app.context.AppContextHolder;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得裝置資訊, 如 Android 版本號、品牌.
 * 
 */
public class DeviceInfo {

    /**
     * getDeviceId asks loadOrCreateUuid again whenever this is null or empty.
     */
    private static String deviceId;
    private static String uuid;

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        
        deviceId = loadOrCreateUuid();
        
        return deviceId;
    }

    public static JSONObject getDeviceInfo() {

        JSONObject retJson = new JSONObject();
        // A JSONException leaves the keys added so far in place, and the partial object is
        // returned.
        try {
            retJson.put("system", "Android " + Build.VERSION.RELEASE);
            retJson.put("brand", Build.BRAND);
            retJson.put("model", Build.MODEL);
            retJson.put("version", AppInfo.getVersionName(AppContextHolder.getContext()));
            retJson.put("deviceId", getDeviceId());
        } catch (JSONException e) {
        }
        return retJson;
    }

    /**
     * 讀取已存在的 uuid, 若無則建立一個。
     *
     * @return uuid
     */
    public synchronized static String loadOrCreateUuid() {
        // The method is synchronized, so concurrent first calls cannot each generate and write a
        // different UUID.
        if (uuid != null) {
            return uuid;
        }
        File f = new File(StorageUtils.getStorageDir(), "uu.x"); // uuid
        if (f.exists()) {
            // Surrounding whitespace, such as a trailing newline, is trimmed. A blank file falls
            // through and is overwritten with a fresh UUID.
            String line = FileUtils.readText(f).trim();

            if (!TextUtils.isEmpty(line)) {
                uuid = line;
                return uuid;
            }
        }

        uuid = UUID.randomUUID().toString();
        // The new UUID is written before returning, so later runs read the same id.
        FileUtils.writeText(f, uuid, false);

        return uuid;
    }
}
