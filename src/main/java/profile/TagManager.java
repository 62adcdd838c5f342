package profile;

import lifecycle2.EventBus;

/**
 * The tag editor's requests. Their replies travel on the event bus: 10495 carries the list of tag
 * types (a {@code List<TitleTagBO>}), 10496 the outcome of a save. No action of the code or the
 * backend names the tag list, so its request answers unsuccessful and the editor shows no tabs.
 */
public class TagManager {

    public static final int EVENT_TAG_LIST = 10495;

    private static final TagManager instance = new TagManager();

    public static TagManager getInstance() {
        return instance;
    }

    public void requestTagList() {
        EventBus.BusEvent event = new EventBus.BusEvent(EVENT_TAG_LIST);
        event.success = false;
        EventBus.getInstance().post(event);
    }
}
