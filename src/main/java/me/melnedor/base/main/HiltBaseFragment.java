package me.melnedor.base.main;

/**
 * Combines one lifecycle contract with dagger.hilt.internal.a_2 and declares no injector methods.
 */
public abstract class HiltBaseFragment implements dagger.hilt.android.internal.lifecycle.d.b_2,
        dagger.hilt.internal.a_2 {}
