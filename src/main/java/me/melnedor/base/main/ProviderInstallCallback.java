package me.melnedor.base.main;

/**
 * Ignores the application it receives and declares no methods of its own.
 */
public class ProviderInstallCallback implements com.google.android.gms.security.a_2.a_3 {
    public ProviderInstallCallback(ActivaPlayer app) {
    }
}
