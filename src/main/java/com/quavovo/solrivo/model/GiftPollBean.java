/*
 * Public-field holder in which user_title nests another GiftPollBean. isFullScreen is true only
 * when full_screen is exactly 1, so a value of 2 gives false.
 */
package com.quavovo.solrivo.model;

public class GiftPollBean {
    public ExtraBean extra;
    public int title_display_type;
    public String title;
    public GiftPollBean user_title;

    public static class ExtraBean {
        public int full_screen ;
        public String target_url ;
        public float hw_ratio;

        public boolean isFullScreen(){
            return full_screen == 1 ;
        }
    }
}
