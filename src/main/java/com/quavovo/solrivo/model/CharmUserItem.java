/*
 * Base for ranked user entries: a numeric mValue plus a label that each subclass supplies.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserItem;

public abstract class CharmUserItem extends UserItem {

  public int mValue;

  abstract public String getItemValueText();
}
