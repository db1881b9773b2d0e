/*
 * Base fragment that owns a lazily created FragmentComponentManager and injects a
 * FidelizationDetailsFragment from it. onAttach builds a context wrapper from the attached context
 * and injects once. getContext and onGetLayoutInflater then return contexts wrapped through
 * FragmentComponentManager. generatedComponent creates the manager on first use, guarded by
 * double-checked locking on lock.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * volatile so a manager created on one thread is fully visible to threads that read it outside
    * the lock.
    */
   public volatile FragmentComponentManager componentManager;

   public final Object lock = new Object();

   public boolean fragmentInjected = false;

   public ContextWrapper contextWrapper;

   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
         synchronized (lock) {
            // Checked again inside the lock because another thread may have created the manager
            // between the first check and taking the lock.
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return componentManager.generatedComponent();
   }

   @Override
   public Context getContext() {
      // Null only when there is neither an attached context nor a wrapper; a wrapper made earlier
      // keeps being returned after the base context goes away.
      if (super.getContext() == null && contextWrapper == null) {
         return null;
      }
      ensureContextWrapper();
      return contextWrapper;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      ensureContextWrapper();
      injectIfNeeded();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The condition holds when no wrapper exists yet or when it belongs to the activity now
      // attaching; the message concerns a repeated attach with a different Context.
      ContextWrapper wrapper = contextWrapper;
      dagger.hilt.android.internal.d.O(
              wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be"
                      + " retained.");
      ensureContextWrapper();
      injectIfNeeded();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public final void ensureContextWrapper() {
      // Created on first need from the superclass's unwrapped context, then kept and reused.
      if (contextWrapper == null) {
         Context context = super.getContext();
         contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      }
   }

   public void injectIfNeeded() {
      // Setting the flag before injecting makes repeated attach calls inject only once; the casts
      // require this object to be a FidelizationDetailsFragment.
      if (!fragmentInjected){
         fragmentInjected = true;
         ((FidelizationDetailsFragment_GeneratedInjector) generatedComponent())
       .injectFidelizationDetailsFragment((FidelizationDetailsFragment) this);
      }
   }
}
