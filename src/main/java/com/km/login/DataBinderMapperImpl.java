package com.km.login;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns 0 for every layoutId: the tag check never throws, and both getDataBinder
   * methods return null.
   */
  private static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.km.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns before view[0] is read.
    if (view == null || view.length == 0) {
      return null;
    }
    if (tagRequirements.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }
}
