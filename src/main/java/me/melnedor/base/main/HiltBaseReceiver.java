package me.melnedor.base.main;

/**
 * Gathers the injector contracts for BootCompleteReceiver and StatusChangeReceiver together with
 * ApplicationInjector.
 */
public abstract class HiltBaseReceiver implements dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g.a_2, dagger.hilt.internal.a_2, ApplicationInjector,
        me.melnedor.base.receivers.BootCompleteReceiver_GeneratedInjector,
        me.melnedor.base.receivers.StatusChangeReceiver_GeneratedInjector {}
