/*
 * Adds a second layer of Hilt setup for UserTicketDetailFragment2 on top of HiltFragment. On
 * attach, HiltFragment's steps run first; its injectIfNeeded call dispatches to the override here,
 * which injects through UserTicketDetailFragment2_GeneratedInjector. This class then builds its
 * own context wrapper around HiltFragment's wrapper, so getContext and onGetLayoutInflater return
 * contexts wrapped twice. The component comes from HiltFragment's shared generatedComponent.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base of {@link UserTicketDetailFragment2}: wraps its context and injects it on attach.
 */
public abstract class UserTicketDetailHiltBase extends UserTicketDetailFragment {

    /**
     * This class keeps its own wrapper and flag, separate from those in HiltFragment.
     */
    public ContextWrapper fragmentContextWrapper;

    /**
     * Set before injecting and never cleared, so each instance is injected at most once.
     */
    public boolean fragmentInjected = false;

    /**
     * Called from getContext only when some context exists, and from both onAttach overloads after
     * super has attached.
     */
    private void ensureFragmentContext() {
        if (fragmentContextWrapper == null) {
            Context context = super.getContext();
            fragmentContextWrapper =
                    FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && fragmentContextWrapper == null) {
            return null;
        }
        // Here super.getContext() is HiltFragment's override, so this wrapper wraps HiltFragment's
        // wrapper.
        ensureFragmentContext();
        return fragmentContextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // HiltFragment.onAttach already calls the override of injectIfNeeded below, so the second
        // call finds the flag set and does nothing.
        super.onAttach(context);
        ensureFragmentContext();
        // Both onAttach overloads end here, so whichever the framework calls, injection has
        // happened by the time it returns.
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from super is already wrapped by HiltFragment and is wrapped once more
        // here.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * This replaces HiltFragment's version, so on a UserTicketDetailFragment2 injectUserTicketDetailFragment is
     * never called and viewInjected stays false.
     */
    @Override
    public void injectIfNeeded() {
        if (!fragmentInjected) {
            // The flag is set before the injector runs, so a re-entrant call during injection does
            // nothing.
            fragmentInjected = true;
            ((UserTicketDetailFragment2_GeneratedInjector) generatedComponent())
                    .injectUserTicketDetailFragment2((UserTicketDetailFragment2) this);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check reads the wrapper before ensureFragmentContext creates it.
        ContextWrapper wrapper = fragmentContextWrapper;
        dagger.hilt.android.internal.d.O(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureFragmentContext();
        injectIfNeeded();
    }
}
