/*
 * Gson-mapped limits for community posts: media sizes, thumbnail width, video length, text length
 * and mention count, with field defaults kept for any key the JSON omits.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class Community {

    public int photo_size = 1000;
    @SerializedName("thumbnail_width")
    public int thumbnail_with_limit = 480;
    @SerializedName("thumbnail_size")
    public int thumbnail_size = 100;
    public int video_size = 200000;

    public int video_duration = 60;

    @SerializedName("moment_max_text_size")
    public int max_word_limit = 500;

    @SerializedName("max_at_limit")
    public int max_at_limit = 3;
}
