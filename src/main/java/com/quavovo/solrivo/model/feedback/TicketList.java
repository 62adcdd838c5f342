/*
 * Holds a list of tickets together with a separate total count.
 */
package com.quavovo.solrivo.model.feedback;

import java.util.List;

public class TicketList {
    public List<Ticket> tickets;
    public int total;
}
