package me.melnedor.base.main;

/**
 * Gathers the injector contracts for BootCompleteReceiver and StatusChangeReceiver together with
 * ComponentInjector.
 */
public abstract class HiltBaseReceiver implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, ComponentInjector,
        me.melnedor.base.receivers.BootCompleteReceiverInjector,
        me.melnedor.base.receivers.StatusChangeReceiverInjector {}
