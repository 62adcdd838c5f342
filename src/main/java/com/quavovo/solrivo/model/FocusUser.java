/*
 * Extends UserItem with two public flags, isFocus and isEachFocus, both false until set.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserItem;

public class FocusUser extends UserItem {
    public boolean isFocus ;
    public boolean isEachFocus ;
}
