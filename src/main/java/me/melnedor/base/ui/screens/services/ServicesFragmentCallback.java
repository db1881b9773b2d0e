package me.melnedor.base.ui.screens.services;

/**
 * Receives the fragment once it is ready for use.
 */
public interface ServicesFragmentCallback
{
    void onFragmentReady(ServicesFragment servicesFragment);
}
