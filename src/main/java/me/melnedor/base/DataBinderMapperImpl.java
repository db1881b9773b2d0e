/*
 * Turns an inflated view into its data binding object for two layouts, the inbox and lottery
 * screens. getDataBinder maps the resource layout id to a small internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/..._0" string before it constructs InboxBinding or LotteryBinding. getLayoutId goes the
 * other way, from tag to resource id, and collectDependencies adds the data binding library's base
 * adapters mapper.
 */
package me.melnedor.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.databinding.InboxBinding;
import me.melnedor.base.databinding.LotteryBinding;
import me.melnedor.cbre.espaciomediterraneo.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_SCREENINBOX = 1;

  private static final int LAYOUT_SCREENLOTTERY = 2;

  /**
   * Maps resource layout ids to the internal ids above; any layout not put here yields 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_inbox, LAYOUT_SCREENINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_lottery, LAYOUT_SCREENLOTTERY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.screen_inbox gives 1, and a root tagged "layout/screen_inbox_0" then
    // gives an InboxBinding; any other layout id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A known layout whose tag does not match throws IllegalArgumentException instead of
      // returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_SCREENINBOX: {
          if ("layout/screen_inbox_0".equals(tag)) {
            return new InboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for screen_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENLOTTERY: {
          if ("layout/screen_lottery_0".equals(tag)) {
            return new LotteryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for screen_lottery is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null; for a known layout the first view must carry a tag, or a
    // RuntimeException is thrown.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id of a root tag such as "layout/screen_inbox_0", 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/screen_inbox_0".equals(tag)) {
      return R.layout.screen_inbox;
    }
    if ("layout/screen_lottery_0".equals(tag)) {
      return R.layout.screen_lottery;
    }
    return 0;
  }

  /**
   * The layouts' one variable name, viewModel (id 1).
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 1 ? "viewModel" : null;
  }
}
