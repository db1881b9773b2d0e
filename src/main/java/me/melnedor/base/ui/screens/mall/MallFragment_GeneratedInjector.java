/*
 * Declares one void injection method whose only parameter is a MallFragment.
 */
package me.melnedor.base.ui.screens.mall;

/**
 * Injector for MallFragment, reached by casting the object from HiltFragment.generatedComponent().
 */
public interface MallFragment_GeneratedInjector {
    void injectMallFragment(MallFragment fragment);
}
