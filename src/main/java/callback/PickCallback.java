package callback;

/**
 * Told when a photo pick started through PhotoPicker ends without a picture (the picker dialog
 * was dismissed or the picking screen returned no result).
 */
public interface PickCallback {
    void cancel();
}
