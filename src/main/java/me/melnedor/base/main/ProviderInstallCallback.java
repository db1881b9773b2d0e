package me.melnedor.base.main;

/**
 * Ignores the application it receives and does nothing with the result.
 */
public class ProviderInstallCallback implements com.google.android.gms.security.ProviderInstaller.ProviderInstallListener {
    public ProviderInstallCallback(ActivaPlayer app) {
    }

    @Override
    public void onProviderInstalled() {
    }

    @Override
    public void onProviderInstallFailed(int errorCode, android.content.Intent recoveryIntent) {
    }
}
