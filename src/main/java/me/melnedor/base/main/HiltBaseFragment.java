package me.melnedor.base.main;

/**
 * Combines the view-model map entry point with GeneratedComponent and declares no injector methods.
 */
public abstract class HiltBaseFragment implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
