package me.melnedor.base.ui.screens.serviceReservation;

/**
 * Injection entry point that ServiceReservationContextBase.injectOnce casts its component to.
 */
public interface ServiceReservationDialogInjector {
    void injectDialogFragment(ServiceReservationDialogFragment serviceReservationDialogFragment);
}
