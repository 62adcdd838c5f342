package im.callback;

import com.km.tim.model.IMWrapTimMessage;

/**
 * The outcome of sending or inserting one C2C message: code 100 with the sent message on success,
 * -1 on failure (with the message as it was, or null when nothing was stored).
 */
public interface ConversationEventListener {
    void onResult(int code, IMWrapTimMessage message);
}
