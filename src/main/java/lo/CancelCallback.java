package lo;

/**
 * Told when a timed send control (repeat-send button, skip countdown) ends by being cancelled.
 */
public interface CancelCallback {
    void cancel();
}
