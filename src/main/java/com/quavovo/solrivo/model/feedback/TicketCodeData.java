/*
 * Wraps a single Ticket as data alongside a numeric code.
 */
package com.quavovo.solrivo.model.feedback;

public class TicketCodeData {
    public int code;
    public Ticket data;
}
