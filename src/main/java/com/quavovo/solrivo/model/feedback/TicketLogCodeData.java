/*
 * Wraps a list of ticket log entries as data with a numeric code.
 */
package com.quavovo.solrivo.model.feedback;

import java.util.List;

public class TicketLogCodeData {
    public int code;
    public List<TicketLog> data;
}
