/*
 * Holds the inbox screen's recycler and no-content views, fixed at construction, and the current
 * InboxViewModel, which InboxBinding sets through setViewModel and reads in executeBindings.
 */
package me.melnedor.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.melnedor.base.ui.screens.inbox.InboxViewModel;

public abstract class InboxBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerInbox;

  @NonNull
  public final View noContentView;

  /**
   * Public and non-final; writing it directly skips the dirty flag that setViewModel sets.
   */
  public InboxViewModel viewModel;

  public InboxBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerInbox, View noContentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerInbox = recyclerInbox;
    this.noContentView = noContentView;
  }

  public abstract void setViewModel(@Nullable InboxViewModel viewModel);
}
