package im.callback;

import com.km.tim.model.IMWrapTimMessage;

import java.util.List;

/**
 * One page of C2C history, oldest first; null when there are no more messages or the load failed.
 */
public interface HistoryCallback {
    void onResult(List<IMWrapTimMessage> messages);
}
