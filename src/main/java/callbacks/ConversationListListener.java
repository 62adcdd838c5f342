package callbacks;

import com.km.core.model.SessionItem;

import java.util.List;

/**
 * One page of the conversation list. On success cursor is where the next page starts and pageSize
 * the number of sessions in this page while more pages follow, 0 on the last page; on failure cursor
 * is -1, the list null and pageSize the error code.
 */
public interface ConversationListListener {
    void onConversationListLoaded(long cursor, List<SessionItem> conversations, int pageSize);
}
