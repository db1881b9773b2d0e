/*
 * Places one more injection step above PasswordFragment, adding a further context wrapper and
 * inject flag of its own. getContext and onGetLayoutInflater each wrap what the superclass
 * returns, so this layer adds a wrapper on top of any that already exist. Both onAttach overloads
 * call the superclass first, then create contextWrapper4 and call inject, which casts the shared
 * component to this layer's injector.
 */
package me.melnedor.base.ui.screens.login.passwordfragment;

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
 * Second injection layer with its own wrapper and flag. It injects through
 * PasswordFragment2_GeneratedInjector instead of PasswordFragment_GeneratedInjector.
 */
public abstract class HiltPasswordFragment extends PasswordFragment {

    /**
     * super.getContext() resolves to the superclass override, so contextWrapper4 wraps that
     * context rather than the raw host context.
     */
    private void initContextWrapper4() {
        if (contextWrapper4 == null) {
            contextWrapper4 =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Created once and never cleared here, so it stays after detach.
     */
    public ContextWrapper contextWrapper4;

    @Override
    public Context getContext() {
        // Returns null only while neither the superclass context nor this wrapper exists.
        if (super.getContext() == null && contextWrapper4 == null) {
            return null;
        }
        initContextWrapper4();
        return contextWrapper4;
    }

    /**
     * Separate from any superclass flag; only this class's inject reads or sets it.
     */
    public boolean injected7 = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Superclass first, so the context that initContextWrapper4 reads is already set.
        super.onAttach(context);
        initContextWrapper4();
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
     * Replaces the superclass inject without calling it, so an inject call made from the
     * superclass's onAttach lands here, and the flag makes any repeat a no-op. A
     * ClassCastException is thrown unless this object is a PasswordFragment2 and the component
     * implements PasswordFragment2_GeneratedInjector.
     */
    @Override
    public void inject() {
        if (!injected7) {
            injected7 = true;
            ((PasswordFragment2_GeneratedInjector) generatedComponent())
                    .injectPasswordFragment2((PasswordFragment2) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper4;
        // The condition handed to d.O holds when no wrapper exists yet or the wrapper's activity
        // is the one attaching; the message describes the failing case.
        d.O(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper4();
        inject();
    }
}
