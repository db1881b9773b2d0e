/*
 * Adds a second Hilt context wrapper and a one-time injection on top of ProfileRegisterFragment,
 * injecting this object as ProfileRegisterFragment2 through
 * ProfileRegisterFragment2_GeneratedInjector. Each onAttach overload first runs the inherited
 * attach, then builds screenContextWrapper and injects. getContext and onGetLayoutInflater then
 * hand out that wrapper, or an inflater wrapped around it.
 */
package me.melnedor.base.ui.screens.profile.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseProfileRegisterScreen extends ProfileRegisterFragment {
    public ContextWrapper screenContextWrapper;

    /**
     * Tracks injection for this level on its own, apart from any flag in the parent.
     */
    public boolean screenInjected = false;

    private void initScreenContextWrapper() {
        if (screenContextWrapper == null) {
            Context superContext = super.getContext();
            screenContextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach, when neither the inherited context nor this wrapper exists.
        if (super.getContext() == null && screenContextWrapper == null) {
            return null;
        } else {
            this.initScreenContextWrapper();
            return screenContextWrapper;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initScreenContextWrapper();
        this.injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater returned by the parent is wrapped once more around this fragment.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void injectIfNecessary() {
        if (!screenInjected) {
            this.screenInjected = true;
            ((ProfileRegisterFragment2_GeneratedInjector) this.generatedComponent()).injectProfileRegisterFragment2((ProfileRegisterFragment2) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.screenContextWrapper;
        // True when no wrapper exists yet, or when it belongs to the activity now attaching.
        boolean sameActivity = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        d.O(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initScreenContextWrapper();
        this.injectIfNecessary();
    }
}
