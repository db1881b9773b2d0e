/*
 * Declares one void method whose parameter is a ServiceReservationDialogFragment, the type an
 * implementer must accept.
 */
package me.melnedor.base.ui.screens.serviceReservation;

/**
 * Injection entry point that ServiceReservationContextBase.injectOnce casts its component to.
 */
public interface ServiceReservationDialogFragment2_GeneratedInjector {
    void injectServiceReservationDialogFragment2(ServiceReservationDialogFragment serviceReservationDialogFragment);
}
