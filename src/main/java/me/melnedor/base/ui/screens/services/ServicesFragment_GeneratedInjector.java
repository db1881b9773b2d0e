/*
 * Single-method contract that takes a ServicesFragment and returns nothing.
 */
package me.melnedor.base.ui.screens.services;

/**
 * Receives the fragment once it is ready for use.
 */
public interface ServicesFragment_GeneratedInjector
{
    void injectServicesFragment(ServicesFragment servicesFragment);
}
