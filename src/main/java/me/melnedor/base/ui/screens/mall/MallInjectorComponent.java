package me.melnedor.base.ui.screens.mall;

/**
 * Injector for MallFragment2, used by InjectedMallFragment.inject.
 */
public interface MallInjectorComponent {
    void inject(MallFragment2 fragment);
}
