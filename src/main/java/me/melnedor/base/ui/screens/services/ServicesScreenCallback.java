package me.melnedor.base.ui.screens.services;

/**
 * Receives the screen once it is ready for use.
 */
public interface ServicesScreenCallback
{
    void onScreenReady(ServicesScreen servicesScreen);
}
