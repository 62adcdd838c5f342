/*
 * Row model for a contacts list. type holds one of the three TYPE_ constants, but nothing here
 * enforces that, and all fields are public and unchecked.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

public class ContactsUser {

  public static final int TYPE_SECTION = 1;
  public static final int TYPE_HSING_USER = 2;
  public static final int TYPE_NOT_HSING_USER = 3;

  public UserInfo userInfo;
  public String name;
  public String section;
  public int uid;
  public String mobile;
  public int type;
  public boolean isFocus;
}
