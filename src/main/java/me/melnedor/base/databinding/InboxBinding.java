/*
 * Connects the inbox screen layout to an InboxViewModel, showing the start frame when the state
 * LiveData holds START and the no-content frame when it holds NO_CONTENT. Changes reach the views
 * through the dirtyFlags bitmask, which setViewModel, invalidateAll and the LiveData callback
 * onFieldChange set under a lock. requestRebind then leads to executeBindings, which snapshots and
 * clears the mask, re-registers the state observer and applies both visibilities.
 */
package me.melnedor.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import me.melnedor.base.ui.screens.inbox.InboxViewModel;
import me.melnedor.cbre.espaciomediterraneo.R;

public class InboxBinding extends InboxBindingBase {
  /**
   * Values are slots in the five-element bindings array: 3 and 4 go to the base class as
   * noContentView and recyclerInbox, while slots 0 to 2 hold the three frames.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewNoContentInbox, 3);
    sViewsWithIds.put(R.id.viewInboxRecycler, 4);
  }

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final FrameLayout noContentFrame;

  /**
   * Bit 0x1 marks a new state value, 0x2 a new view model and 0x4 a full invalidation;
   * executeBindings acts when any of the three is set.
   */
  public long dirtyFlags = -1L;

  public InboxBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sViewsWithIds));
  }

  private InboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, index 0, is the view model's state LiveData, watched through
    // updateLiveDataRegistration.
    super(bindingComponent, root, 1,
            (RecyclerView) bindings[4], (View) bindings[3]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.startFrame = (FrameLayout) bindings[1];
    this.startFrame.setTag(null);
    this.noContentFrame = (FrameLayout) bindings[2];
    this.noContentFrame.setTag(null);
    // Storing this binding on the root under the library's dataBinding tag id lets it be found
    // from the view again.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized(this) {
        // With 0x4 set, the first executeBindings() pass updates both frames even when no view model
        // has been set.
        this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * The layout's one variable, viewModel (variable id 1).
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 1) {
      setViewModel((InboxViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelState((androidx.lifecycle.LiveData<me.melnedor.base.ui.screens.inbox.InboxViewModel.State>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelState(androidx.lifecycle.LiveData<me.melnedor.base.ui.screens.inbox.InboxViewModel.State> ViewModelState, int fieldId) {
    // Field id 0 stands for the whole value changing, which is how a LiveData change arrives;
    // returning true tells the library a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable final InboxViewModel ViewModel) {
    // The view model is stored before the flag is set so the rebind that follows reads the new
    // one; id 1 in notifyPropertyChanged is the viewModel variable.
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the mask under the lock means flags set while this pass runs survive
    // for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<me.melnedor.base.ui.screens.inbox.InboxViewModel.State> viewModelState = null;
    me.melnedor.base.ui.screens.inbox.InboxViewModel.State viewModelStateGetValue = null;
    boolean viewModelManageInfoBillStateNOCONTENT = false;
    boolean viewModelManageInfoBillStateSTART = false;
    me.melnedor.base.ui.screens.inbox.InboxViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.state
          viewModelState = viewModel.state;
        }
        // Registering at index 0 moves the observer to the current state LiveData, so a new view
        // model's state is watched; a null state leaves nothing observed.
        updateLiveDataRegistration(0, viewModelState);


        if (viewModelState != null) {
          // read viewModelStateGetValue
          viewModelStateGetValue = viewModelState.getValue();
        }


        // read viewModelStateGetValue == me.melnedor.base.ui.screens.inbox.InboxViewModel.State.NO_CONTENT
        viewModelManageInfoBillStateNOCONTENT = (viewModelStateGetValue) == (me.melnedor.base.ui.screens.inbox.InboxViewModel.State.NO_CONTENT);
        // read viewModelStateGetValue == me.melnedor.base.ui.screens.inbox.InboxViewModel.State.START
        viewModelManageInfoBillStateSTART = (viewModelStateGetValue) == (me.melnedor.base.ui.screens.inbox.InboxViewModel.State.START);
    }
    // Example: a state value of START gives true for startFrame and false for noContentFrame; a
    // null view model, state or value gives false for both.
    if ((dirtyFlags & 0x7L) != 0) {

      me.melnedor.base.ui.screens.main.AppTypefaces.setVisible(this.startFrame, viewModelManageInfoBillStateSTART);
      me.melnedor.base.ui.screens.main.AppTypefaces.setVisible(this.noContentFrame, viewModelManageInfoBillStateNOCONTENT);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial 0x4, counts as pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Collects the root and the views with ids of the layout into one array
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, SparseIntArray viewsWithIds) {
      // Passing null for the included-layouts argument means this layout has no included layouts
      // to bind.
      return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, null, viewsWithIds);
  }
}
