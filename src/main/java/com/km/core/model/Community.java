package com.km.core.model;

import kf.c_2;

/**
 * These defaults hold until overwritten. Two fields are filled under keys that differ from their
 * names.
 */
public class Community {

    public int photo_size = 1000;
    @c_2("thumbnail_width")
    public int thumbnail_with_limit = 480;
    @c_2("thumbnail_size")
    public int thumbnail_size = 100;
    public int video_size = 200000;

    public int video_duration = 60;

    @c_2("moment_max_text_size")
    public int max_word_limit = 500;

    @c_2("max_at_limit")
    public int max_at_limit = 3;
}
