/*
 * Supplies the data binding framework with this module's layout and bindable-id tables, which are
 * empty apart from the "_all" id. As a result it resolves no layouts itself and hands the work to
 * the base adapters mapper through its dependency list. Both getDataBinder methods first translate
 * the layout id through layoutIdLookup, then require a tag on the root view before switching on
 * the result. getLayoutId and convertBrIdToString only read the static tables.
 */
package com.branofen.privacymethodhooker;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * With no entries, get returns the default 0 for every id, so both getDataBinder methods skip
   * the tag check and return null.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  /**** LayoutId Lookup for Data Binder ****/
  public static class LayoutIds {
    public final static HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  /**** Bindable data ID lookup ****/
  public static class BrIdNames {
    public final static SparseArray<String> names = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns "_all" and any other id returns
      // null.
      names.put(0, "_all");
    }
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returning this mapper lets the framework also consult the base adapters mappings.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    // An unknown tag gives 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrIdNames.names.get(id);
    return tmpVal;
  }
}
