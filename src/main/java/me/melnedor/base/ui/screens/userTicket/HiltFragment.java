/*
 * Gives the ticket screen a Hilt component and a context that knows about that component. The
 * component manager is created lazily under a lock, and the context wrapper is created once from
 * the host context. Each onAttach overload builds the wrapper, then injects. Injection runs once
 * per instance and casts both the component and this fragment to the user ticket types, so a
 * subclass that is not a UserTicketFragment fails with ClassCastException on attach.
 */
package me.melnedor.base.ui.screens.userTicket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for fragments using Hilt.
 */
@SuppressWarnings("WeakerAccess")
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Context wrapper returned by getContext()
     */
    public ContextWrapper contextWrapper;

    /** Whether the fragment has already been injected */
    public boolean injected = false;

    // Component manager, created lazily (must be volatile)
    public volatile FragmentComponentManager componentManager;

    // Used to ensure the component manager is only created once
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The volatile field lets the unlocked first read see a fully
        // built manager, and the second check inside the lock stops two threads from each creating
        // one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach there is neither a host context nor a wrapper, so null is returned. Once a
        // wrapper exists it is returned, even if the host context has since gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }



    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the base inflater together with this fragment, so views inflated for it
        // use the wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            // Created only once. Later attaches reuse the same wrapper, which is why
            // onAttach(Activity) compares the wrapper's activity with the new one.
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void inject() {
        // The flag turns repeat calls into no-ops, because Fragment.onAttach(Context) also calls
        // onAttach(Activity) and both overloads inject.
        if (!injected) {
            injected = true;
            UserTicketFragment_GeneratedInjector userTicketFragmentInjector = ((UserTicketFragment_GeneratedInjector) generatedComponent());
            userTicketFragmentInjector.injectUserTicketFragment((UserTicketFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        d.O(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
