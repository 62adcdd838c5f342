/*
 * Plain holder of public int fields with no methods; every field starts at 0 and callers read and
 * write the fields directly.
 */
package com.quavovo.solrivo.live.bean;

public class LiveTranscoding {
    public int task_type;
    public int mix_h;
    public int mix_uid;
    public int mix_w;
    public int mix_x;
    public int mix_y;
    public int mode;
    public int out_h;
    public int out_w;
    public int src_h;
    public int src_w;
    public int src_x;
    public int src_y;
}
