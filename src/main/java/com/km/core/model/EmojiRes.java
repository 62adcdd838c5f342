/*
 * Serializable emoji record holding an id, a name and three image addresses (GIF, SVG and
 * thumbnail), each readable and replaceable through plain accessors.
 */
package com.km.core.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmojiRes implements java.io.Serializable {
   public static final int $stable = 8;
   private int id;
   private String name;
   private String gif_url;
   private String svg_url;
   private String thumb;

   public EmojiRes(int id, String name, String gif_url, String svg_url, String thumb) {
      this.id = id;
      this.name = name;
      this.gif_url = gif_url;
      this.svg_url = svg_url;
      this.thumb = thumb;
   }

   // 掩码中标记的参数使用默认值 ""
   public EmojiRes(int id, String name, String gif_url, String svg_url, String thumb, int mask, DefaultConstructorMarker marker) {
      // The id is always passed through; bits 2, 4, 8 and 16 pick name, gif_url, svg_url and
      // thumb. Example: mask 6 sets bits 2 and 4, so name and gif_url become empty while svg_url
      // and thumb keep the given values. The marker argument is ignored.
      this(id,
              (mask & 2) != 0 ? "" : name,
              (mask & 4) != 0 ? "" : gif_url,
              (mask & 8) != 0 ? "" : svg_url,
              (mask & 16) != 0 ? "" : thumb);
   }

   public final String getGif_url() {
      return this.gif_url;
   }

   public final int getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final String getSvg_url() {
      return this.svg_url;
   }

   public final String getThumb() {
      return this.thumb;
   }

   public final void setGif_url(String gif_url) {
      this.gif_url = gif_url;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final void setSvg_url(String svg_url) {
      this.svg_url = svg_url;
   }

   public final void setThumb(String thumb) {
      this.thumb = thumb;
   }
}
