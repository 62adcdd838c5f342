/*
 * Mutable holder for one task entry: an integer task id, a finish flag, and title, subtitle, done
 * count and accompany value held as Strings. The String fields start empty and their setters
 * reject null; task_id defaults to 0 and finish_status to false.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CherishTaskBean {
    public static final int $stable = 8;
    private String accompany = "";
    /**
     * The done count is text, not a number, and an unset task reads as an empty string.
     */
    private String done_num = "";
    private boolean finish_status;
    private String sub_title = "";
    private int task_id;
    private String title = "";

    public final String getAccompany() {
        return this.accompany;
    }

    public final String getDone_num() {
        return this.done_num;
    }

    public final boolean getFinish_status() {
        return this.finish_status;
    }

    public final String getSub_title() {
        return this.sub_title;
    }

    public final int getTask_id() {
        return this.task_id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAccompany(String accompany) {
        Intrinsics.checkNotNullParameter(accompany, "<set-?>");
        this.accompany = accompany;
    }

    public final void setDone_num(String done_num) {
        Intrinsics.checkNotNullParameter(done_num, "<set-?>");
        this.done_num = done_num;
    }

    /**
     * A plain flag; nothing in this class ties it to done_num, so both must be set separately.
     */
    public final void setFinish_status(boolean finish_status) {
        this.finish_status = finish_status;
    }

    public final void setSub_title(String sub_title) {
        Intrinsics.checkNotNullParameter(sub_title, "<set-?>");
        this.sub_title = sub_title;
    }

    public final void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
