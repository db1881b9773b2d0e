/*
 * Single-method contract: injectServicesFragment2 takes a ServicesScreen and returns nothing.
 */
package me.melnedor.base.ui.screens.services;

/**
 * Receives the screen once it is ready for use.
 */
public interface ServicesFragment2_GeneratedInjector
{
    void injectServicesFragment2(ServicesScreen servicesScreen);
}
