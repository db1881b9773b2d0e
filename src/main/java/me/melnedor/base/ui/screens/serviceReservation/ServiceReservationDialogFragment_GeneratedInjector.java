/*
 * Declares one void method whose parameter type is ServiceReservationDialogBase, so any subclass
 * of it can be passed.
 */
package me.melnedor.base.ui.screens.serviceReservation;

/**
 * Injection entry point that HiltFragmentBase.injectOnce casts its component to.
 */
public interface ServiceReservationDialogFragment_GeneratedInjector {
    void injectServiceReservationDialogFragment(ServiceReservationDialogBase serviceReservationDialogBase);
}
