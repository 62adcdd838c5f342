/*
 * Pairs one DynamicComment with a Moment in a mutable bean. Both fields stay null until their
 * setters run.
 */
package com.quavovo.solrivo.circle.model;

public class CommentBO {
    private DynamicComment comment;
    private Moment moment;

    public DynamicComment getComment() {
        return comment;
    }

    public Moment getMoment() {
        return moment;
    }

    public void setComment(DynamicComment comment) {
        this.comment = comment;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }
}
