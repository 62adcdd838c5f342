/*
 * Holds a wealth level, its name, a value and three experience numbers. The public fields and the
 * getters and setters read and write the same storage.
 */
package com.quavovo.solrivo.model;

public class WealthInfo {
   public int richLv;
   public String level_name;
   public int wealthValue;
   /**
    * Nothing keeps low_exp, high_exp and wealthValue in order; they hold whatever was assigned.
    */
   public int high_exp;// 富豪等级最高经验值
   public int low_exp;// 富豪等级最低经验值
   /**
    * Stored as given, not derived from wealthValue or high_exp, so it can disagree with them.
    */
   public int need_exp;

   public int getRichLv() {
      return richLv;
   }

   public void setRichLv(int richLv) {
      this.richLv = richLv;
   }

   public String getLevel_name() {
      return level_name;
   }

   public void setLevel_name(String level_name) {
      this.level_name = level_name;
   }

   public int getWealthValue() {
      return wealthValue;
   }

   public void setWealthValue(int wealthValue) {
      this.wealthValue = wealthValue;
   }

   public int getHigh_exp() {
      return high_exp;
   }

   public void setHigh_exp(int high_exp) {
      this.high_exp = high_exp;
   }

   public int getLow_exp() {
      return low_exp;
   }

   public void setLow_exp(int low_exp) {
      this.low_exp = low_exp;
   }

   public int getNeed_exp() {
      return need_exp;
   }

   public void setNeed_exp(int need_exp) {
      this.need_exp = need_exp;
   }
}
