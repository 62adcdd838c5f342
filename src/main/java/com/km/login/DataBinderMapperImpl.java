/*
 * Data binding mapper for the login module, which binds no layouts of its own. tagRequirements and
 * the layout-id map are both empty, so each getDataBinder overload returns null and binding
 * requests fall through to the two mappers from collectDependencies. The only real data here is
 * the BR table, which names 21 variable ids for convertBrIdToString.
 */
package com.km.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bindings.BR;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty with no entries added, so get(layoutId) gives 0 for every id and the tag check never
   * fails.
   */
  private static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the base-adapters mapper and the core module's mapper, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.km.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With tagRequirements empty the condition is false, so this always returns null and no tag is
    // needed.
    if (tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if (view == null || view.length == 0) {
      return null;
    }
    if (tagRequirements.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }
  /**
   * This module binds no layouts, so every tag, null included, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map has no keys, so every non-null tag misses and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This names a BR variable id, or returns null for an id that BR does not declare.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 21 matches the 21 entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Each key is a BR id and each value is that id's field name as text.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.click, "click");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.counter, "counter");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.handler, "handler");
      sKeys.put(BR.isModeStart, "isModeStart");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.longClickListener, "longClickListener");
      sKeys.put(BR.popupShowing, "popupShowing");
      sKeys.put(BR.rank, "rank");
      sKeys.put(BR.showEmoji, "showEmoji");
      sKeys.put(BR.showEmpty, "showEmpty");
      sKeys.put(BR.showLoading, "showLoading");
      sKeys.put(BR.showOpen, "showOpen");
      sKeys.put(BR.showRedEnvelope, "showRedEnvelope");
      sKeys.put(BR.showTitle, "showTitle");
      sKeys.put(BR.submitListener, "submitListener");
      sKeys.put(BR.userInfo, "userInfo");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 0; nothing is ever added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
