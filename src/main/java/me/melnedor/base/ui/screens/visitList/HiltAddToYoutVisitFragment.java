/*
 * Supplies a dependency component to the fragment and injects an AddToYoutVisitFragment once it is
 * attached. generatedComponent lazily creates one FragmentComponentManager per instance. Both
 * onAttach overloads wrap the host context first and then call injectMembers, which casts the
 * component to AddToYoutVisitFragment_GeneratedInjector. getContext and onGetLayoutInflater return
 * the fragment-wrapped context.
 */
package me.melnedor.base.ui.screens.visitList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddToYoutVisitFragment
  extends Fragment
  implements GeneratedComponentManager
{
  /**
   * Created once from super.getContext() and kept after that, so getContext keeps returning it.
   */
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  
  public final void initializeComponentContext()
  {
    if (contextWrapper == null)
    {
      Context localContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(localContext, this);
    }
  }
  
  @Override
  public final Object generatedComponent()
  {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second null check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock)
      {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
  
  @Override
  public Context getContext()
  {
    if ((super.getContext() == null) && (contextWrapper == null)) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    ContextWrapper localContextWrapper = contextWrapper;
    // True when nothing has been wrapped yet or when the wrapper's activity is this same activity;
    // d.O gets the result and the message.
    dagger.hilt.android.internal.d.O((localContextWrapper == null) || (FragmentComponentManager.findActivity(localContextWrapper) == paramActivity),
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectMembers();
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    initializeComponentContext();
    injectMembers();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle paramBundle)
  {
    LayoutInflater localLayoutInflater = super.onGetLayoutInflater(paramBundle);
    // Inflated views receive the fragment-wrapped context instead of the plain one.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
  }
  
  public void injectMembers()
  {
    if (!injected)
    {
      // The flag is set first, so repeated calls from either onAttach overload inject only once;
      // the cast requires this object to be an AddToYoutVisitFragment.
      injected = true;
      ((AddToYoutVisitFragment_GeneratedInjector)generatedComponent()).injectFragment((AddToYoutVisitFragment)this);
    }
  }
}
