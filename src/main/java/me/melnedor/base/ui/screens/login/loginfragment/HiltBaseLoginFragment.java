/*
 * Adds a further injection step on top of LoginFragmentLogic, with one more context wrapper and
 * one more inject flag. getContext wraps whatever context the superclass returns, and
 * onGetLayoutInflater wraps the superclass's inflater, so this layer adds one wrapper to each.
 * Both onAttach overloads call the superclass first, then create contextWrapper3 and call inject.
 * The component comes from the superclass's generatedComponent and is cast to this layer's
 * injector interface.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Second injection layer with its own wrapper and flag. It injects through LoginFragmentLogic2_GeneratedInjector
 * instead of LoginFragmentLogic_GeneratedInjector.
 */
public abstract class HiltBaseLoginFragment extends LoginFragmentLogic {

    /**
     * Reads super.getContext(), the superclass's version, so contextWrapper3 wraps whatever that
     * returns rather than the raw host context.
     */
    private void initContextWrapper3() {
        if (contextWrapper3 == null) {
            contextWrapper3 =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Created once and kept; nothing in this class clears it, so it survives detach.
     */
    public ContextWrapper contextWrapper3;

    @Override
    public Context getContext() {
        // Returns null only while neither the superclass context nor this wrapper exists; once the
        // wrapper exists it is returned unconditionally.
        if (super.getContext() == null && contextWrapper3 == null) {
            return null;
        }
        initContextWrapper3();
        return contextWrapper3;
    }

    /**
     * Independent of any superclass flag; only this class's inject reads or sets it.
     */
    public boolean injected6 = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Superclass first, so the context that initContextWrapper3 reads through
        // super.getContext() is already available.
        super.onAttach(context);
        initContextWrapper3();
        inject();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater =
                super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    /**
     * Overrides inject without calling super.inject, so a superclass onAttach that calls inject
     * reaches this version; the flag turns every later call into a no-op. The casts need this
     * object to be a LoginFragmentLogic2 and the component to implement
     * LoginFragmentLogic2_GeneratedInjector, otherwise a ClassCastException is thrown.
     */
    @Override
    public void inject() {
        if (!injected6) {
            injected6 = true;
            ((LoginFragmentLogic2_GeneratedInjector) generatedComponent())
                    .injectLoginFragmentLogic2((LoginFragmentLogic2) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper3;
        // The condition handed to d.O is true when no wrapper exists yet or the wrapper's activity
        // is the one attaching now; the message describes the case where it is false.
        d.O(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper3();
        inject();
    }
}
