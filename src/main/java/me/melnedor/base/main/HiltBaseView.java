package me.melnedor.base.main;

/**
 * Declares only Hilt marker types, so a subclass has no inject methods to supply.
 */
public abstract class HiltBaseView implements dagger.hilt.android.components.ViewWithFragmentComponent,
        dagger.hilt.internal.GeneratedComponent {}
