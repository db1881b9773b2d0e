package me.melnedor.base.ui.screens.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b_2;

/**
 * Base of InboxFragment. inject casts this to InboxFragment, so any other subclass fails with
 * ClassCastException.
 */
public abstract class HiltInboxFragment extends Fragment implements b_2 {
    public ContextWrapper contextWrapper;
    public volatile f componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object d() {
        // Double-checked locking. The field is volatile so another thread never sees a half-built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f(this);
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public Context getContext() {
        Context superContext = super.getContext();
        // Null only before the first attach. Once a wrapper exists, it is returned even after the
        // fragment detaches.
        if (superContext == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }

    }

    @Override
    public n0.b_2 getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context tied to this fragment, not the bare activity.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            // Built once, so later calls keep the first base context.
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(base, this);
        }
    }

    public void inject() {
        // Both onAttach overloads call this. The flag limits injection to one run per instance.
        if (!injected) {
            injected = true;
            ((InboxFragmentInjector) d()).injectFragment((InboxFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // The condition holds only when no wrapper exists yet or the wrapper maps back to this
        // same activity.
        dagger.hilt.android.internal.d.O(
                wrappedContext == null || f.b(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
