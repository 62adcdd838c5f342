package im.callback;

import com.km.tim.model.IMWrapTimMessage;

/**
 * The course of sending or inserting one C2C message: the SDK's upload progress with no message
 * while a media message is sent, 100 with the sent message on success, -1 on failure (with the
 * message as it was, or null when nothing was built or stored).
 */
public interface ConversationEventListener {
    void onResult(int code, IMWrapTimMessage message);
}
