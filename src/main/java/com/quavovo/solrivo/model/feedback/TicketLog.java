/*
 * Records one ticket log entry: an action type, a time and its content items.
 */
package com.quavovo.solrivo.model.feedback;

import java.util.List;

public class TicketLog {
    public int actionType;
    public long time;
    public List<Info> info;

    public class Info {
        public String content;
    }
}
