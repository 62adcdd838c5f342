package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects by key, one file per key in the app's private "kv_store" folder, so
 * they survive a restart (e.g. the phone number the web SMS check last used).
 */
public class KeyValueStore {

    private static volatile KeyValueStore instance;

    private final File dir;

    private KeyValueStore(Context context) {
        dir = new File(context.getFilesDir(), "kv_store");
    }

    public static KeyValueStore of(Context context) {
        if (instance == null) {
            synchronized (KeyValueStore.class) {
                if (instance == null) {
                    instance = new KeyValueStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The stored object, or null when there is none or it cannot be read back. */
    public synchronized Object get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Replaces the object stored under key; a failed write leaves nothing stored for it. */
    public synchronized void put(String key, Serializable value) {
        File file = new File(dir, key);
        if (!dir.exists()) dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            file.delete();
        }
    }
}
