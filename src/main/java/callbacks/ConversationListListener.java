package callbacks;

import com.km.core.model.SessionItem;

import java.util.List;

/**
 * One page of the conversation list. On success cursor is where the next page starts and pageSize
 * the page size asked for, or 0 when this was the last page; on failure cursor is -1, the list null
 * and pageSize the error code.
 */
public interface ConversationListListener {
    void onConversationListLoaded(long cursor, List<SessionItem> conversations, int pageSize);
}
