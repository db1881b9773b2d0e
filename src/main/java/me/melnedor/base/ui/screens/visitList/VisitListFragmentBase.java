/*
 * Wraps this VisitListFragment subclass's context with FragmentComponentManager and injects
 * VisitListFragment2 members when it attaches. Each onAttach overload creates the wrapper before
 * calling injectMembers, so injection sees the wrapped context. Afterwards, getContext and
 * onGetLayoutInflater give out that wrapper. The fragmentInjected flag keeps injection to a single
 * run per instance.
 */
package me.melnedor.base.ui.screens.visitList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class VisitListFragmentBase
  extends VisitListFragment
{
  /**
   * Lazily built from super.getContext() and kept afterwards, so every later getContext call
   * returns this wrapper.
   */
  public ContextWrapper fragmentContextWrapper;
  public boolean fragmentInjected = false;
  
  private void initializeFragmentContext()
  {
    if (fragmentContextWrapper == null)
    {
      Context localContext = super.getContext();
      fragmentContextWrapper = FragmentComponentManager.createContextWrapper(localContext, this);
    }
  }
  
  @Override
  public Context getContext()
  {
    // Null only while neither a base context nor a wrapper exists; once the wrapper exists it is
    // returned even if the superclass context becomes null.
    if ((super.getContext() == null) && (fragmentContextWrapper == null)) {
      return null;
    }
    initializeFragmentContext();
    return fragmentContextWrapper;
  }
  
  @Override
  public void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    ContextWrapper localContextWrapper = fragmentContextWrapper;
    // The condition is true when no wrapper exists yet or when the wrapper resolves to the
    // activity now attaching; d.O receives it together with the message.
    dagger.hilt.android.internal.d.O((localContextWrapper == null) || (FragmentComponentManager.findActivity(localContextWrapper) == paramActivity),
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeFragmentContext();
    injectMembers();
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    initializeFragmentContext();
    injectMembers();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle paramBundle)
  {
    LayoutInflater localLayoutInflater = super.onGetLayoutInflater(paramBundle);
    // Inflated views get a context wrapped for this fragment rather than the inflater's own.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
  }
  
  /**
   * This override does not call super, so only VisitListFragment2_GeneratedInjector runs, even when
   * injectMembers is reached from a superclass. The cast requires a VisitListFragment2.
   */
  @Override
  public void injectMembers()
  {
    if (!fragmentInjected)
    {
      // Set before injecting, so a second attach through either overload leaves injection
      // untouched.
      fragmentInjected = true;
      ((VisitListFragment2_GeneratedInjector)generatedComponent()).injectVisitListFragment2((VisitListFragment2)this);
    }
  }
}
