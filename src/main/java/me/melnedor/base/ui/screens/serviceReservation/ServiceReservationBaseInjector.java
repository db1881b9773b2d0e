package me.melnedor.base.ui.screens.serviceReservation;

/**
 * Injection entry point that HiltFragmentBase.injectOnce casts its component to.
 */
public interface ServiceReservationBaseInjector {
    void injectDialogBase(ServiceReservationDialogBase serviceReservationDialogBase);
}
