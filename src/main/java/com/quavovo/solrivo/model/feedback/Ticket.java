/*
 * Holds one ticket's text, type and creation time plus a list of attachments.
 */
package com.quavovo.solrivo.model.feedback;

import java.util.List;

public class Ticket {
    public int id;
    public int typeId;
    public String title;
    public String content;
    public List<Attach> attachments;
    public long createTime;

    /**
     * Non-static inner class, so each Attach instance needs an enclosing Ticket.
     */
    public class Attach {
        public String name;
        public String url;
        public int type;
        public long size;
    }
}
