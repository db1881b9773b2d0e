/*
 * Static Wi-Fi helper that tracks connectivity and joins a given network, holding a weak reference
 * to the app context and the callbacks it registered. initialize must run once before the other
 * methods: it registers a Wi-Fi network callback and a broadcast receiver, and release undoes both
 * so initialize can run again. connect reads the target's security type from scan results and then
 * joins by one of three routes: a WifiConfiguration below API 29, a WifiNetworkSpecifier request
 * when useNetworkSpecifier is set, or otherwise a network suggestion. Connectivity checks read the
 * capabilities of the network the process is bound to, falling back to the active network, so
 * bindToNetwork changes what isOnline, isOnWifi and getCurrentSsid report.
 */
package es.midetec.flame.sdk.wificonnector;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.TransportInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class WifiHelper {
    /**
     * Weak, so the helper does not keep the context alive. It is null before initialize and after
     * release, and the methods that dereference it fail then.
     */
    public static WeakReference<Context> contextRef = null;
    /**
     * Callback of the pending network-specifier request from connect. Only the latest one is kept,
     * so only the latest one can be unregistered.
     */
    public static WifiNetworkCallback requestCallback = null;
    /**
     * Registered by initialize for Wi-Fi networks, with the SSID passed there, and unregistered by
     * release.
     */
    public static WifiNetworkCallback networkCallback = null;
    public static WifiStateReceiver receiver = null;
    /**
     * On API 29 and above, makes connect use WifiNetworkSpecifier instead of network suggestions.
     */
    public static boolean useNetworkSpecifier = false;

    public enum Status {
        NO_DEVICE,
        UNKNOWN,
        DISABLED,
        OK
    }

    /**
     * ERROR marks an SSID that is absent from the scan results; NONE marks an open network.
     */
    public enum WifiSecurityType {
        WEP,
        WPA2,
        WPA3,
        PSK,
        EAP2,
        EAP3,
        NONE,
        ERROR
    }

    public static void initialize(Context context, String str, boolean z) {
        boolean z2 = false;
        // A second call without release fails this check, because contextRef is already set.
        if (contextRef == null) {
            z2 = true;
        }
        Validator.check(z2, "WifiHelper already initialized");
        useNetworkSpecifier = z;
        contextRef = new WeakReference<>(context);
        receiver = new WifiStateReceiver();
        ConnectivityManager connectivityManager = getConnectivityManager(contextRef.get());
        // Transport type 1 is TRANSPORT_WIFI, so networkCallback hears only Wi-Fi networks.
        NetworkRequest build = new NetworkRequest.Builder().addTransportType(1).build();
        networkCallback = new WifiNetworkCallback(str, false);
        connectivityManager.registerNetworkCallback(build, networkCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CAPTIVE_PORTAL");
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        // The post-connection suggestion broadcast is added only on API 29 and above, where
        // network suggestions exist.
        if (Build.VERSION.SDK_INT >= 29) {
            intentFilter.addAction("android.net.wifi.action.WIFI_NETWORK_SUGGESTION_POST_CONNECTION");
        }
        contextRef.get().registerReceiver(receiver, intentFilter);
    }

    public static void release() {
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        ConnectivityManager connectivityManager = getConnectivityManager(contextRef.get());
        if (!(connectivityManager == null || networkCallback == null)) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        if (!(connectivityManager == null || requestCallback == null)) {
            connectivityManager.unregisterNetworkCallback(requestCallback);
            requestCallback = null;
        }
        // contextRef is cleared last because the unregister calls above still need the context.
        // Clearing it lets initialize run again.
        contextRef.get().unregisterReceiver(receiver);
        contextRef = null;
    }

    /**
     * Unregisters only the pending specifier request, leaving networkCallback and the receiver
     * registered.
     */
    public static synchronized void releaseRequest() {
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        ConnectivityManager connectivityManager = getConnectivityManager(contextRef.get());
        if (!(connectivityManager == null || requestCallback == null)) {
            connectivityManager.unregisterNetworkCallback(requestCallback);
            requestCallback = null;
        }
    }

    public static boolean isOnline() {
        boolean z = false;
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        NetworkCapabilities capabilities = getNetworkCapabilities(contextRef.get());
        if (capabilities != null) {
            z = false;
            // Transport 1 is Wi-Fi and 0 is cellular. A network with only another transport, such
            // as Ethernet, counts as offline, as does having no bound or active network.
            if (capabilities.hasTransport(1)) {
                z = true;
            } else if (capabilities.hasTransport(0)) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isOnWifi() {
        boolean z = contextRef.get() != null;
        Validator.check(z, "WifiHelper not initialized");
        NetworkCapabilities capabilities = getNetworkCapabilities(contextRef.get());
        return capabilities != null ? capabilities.hasTransport(1) : false;
    }

    /**
     * identity and domain are used only for EAP networks, and password is ignored for open ones.
     */
    public static boolean connect(String ssid, String password, String identity, String domain, boolean hiddenSSID) {
        Validator.check(contextRef.get() != null, "WifiHelper is not initialized");
        // If the device is already on this SSID, nothing is done and false is returned, the same
        // value as several failure cases below.
        if (ssid.equals(getCurrentSsid())) {
            return false;
        }

        // Security type taken from the capabilities of the first scan result with this SSID
        WifiSecurityType securityType = WifiSecurityType.ERROR;
        for (ScanResult scanResult : ((WifiManager) contextRef.get().getSystemService("wifi")).getScanResults()) {
            if (!scanResult.SSID.equals(ssid)) {
                continue;
            }
            String capabilities = scanResult.capabilities;
            // PSK is tested before EAP and WPA, so "[WPA2-PSK-CCMP]" gives PSK and
            // "[WPA2-EAP-CCMP]" gives EAP2, while an EAP entry without "WPA2" gives EAP3.
            if (capabilities.contains("PSK")) {
                securityType = WifiSecurityType.PSK;
            } else if (capabilities.contains("EAP")) {
                securityType = capabilities.contains("WPA2") ? WifiSecurityType.EAP2 : WifiSecurityType.EAP3;
            } else if (capabilities.contains("WPA")) {
                securityType = capabilities.contains("WPA2") ? WifiSecurityType.WPA2 : WifiSecurityType.WPA3;
            } else if (capabilities.contains("WEP")) {
                securityType = WifiSecurityType.WEP;
            } else {
                securityType = WifiSecurityType.NONE;
            }
            break;
        }
        // With no scan result for this SSID the type stays ERROR and connect stops, so the network
        // must appear in the latest scan to be joined.
        if (securityType == WifiSecurityType.ERROR) {
            return false;
        }

        WifiManager wifiManager = getWifiManager(contextRef.get());
        // Below API 29 the legacy WifiConfiguration route is used, and the return value is
        // enableNetwork's result.
        if (Build.VERSION.SDK_INT < 29) {
            // Legacy path: saved or newly added WifiConfiguration
            int networkId = -1;
            if (wifiManager != null) {
                // A saved network is reused through its id, matched on the unquoted SSID.
                if (isSavedNetwork(ssid)) {
                    for (WifiConfiguration configuration : ((WifiManager) contextRef.get().getSystemService("wifi")).getConfiguredNetworks()) {
                        if (unquoteSsid(configuration.SSID).equals(ssid)) {
                            networkId = configuration.networkId;
                            break;
                        }
                    }
                } else {
                    String bssid = getBssidForSsid(contextRef.get(), ssid);
                    Validator.check(securityType != WifiSecurityType.ERROR, "Wifi security type not supported, do not call this method!!");
                    WifiConfiguration configuration = new WifiConfiguration();
                    configuration.SSID = quoteSsid(ssid);
                    configuration.BSSID = bssid;
                    configuration.hiddenSSID = hiddenSSID;
                    // An open network sets only key management bit 0 and no auth, protocol or
                    // cipher bits.
                    if (securityType == WifiSecurityType.NONE) {
                        configuration.allowedKeyManagement.set(0);
                    } else {
                        if (securityType != WifiSecurityType.EAP2 && securityType != WifiSecurityType.EAP3) {
                            // preSharedKey takes the passphrase in quotes, so quoteSsid is reused
                            // here: pass1 becomes "pass1".
                            configuration.preSharedKey = quoteSsid(password);
                        } else {
                            configuration.enterpriseConfig = createEnterpriseConfig(password, identity, domain);
                        }
                        // Auth OPEN; protocols WPA and RSN; key management WPA_EAP and IEEE8021X
                        // for EAP, else WPA_PSK; pairwise TKIP and CCMP; all four group ciphers.
                        configuration.allowedAuthAlgorithms.set(0);
                        configuration.allowedProtocols.set(0);
                        configuration.allowedProtocols.set(1);
                        if (securityType == WifiSecurityType.EAP2 || securityType == WifiSecurityType.EAP3) {
                            configuration.allowedKeyManagement.set(2);
                            configuration.allowedKeyManagement.set(3);
                        } else {
                            configuration.allowedKeyManagement.set(1);
                        }
                        configuration.allowedPairwiseCiphers.set(1);
                        configuration.allowedPairwiseCiphers.set(2);
                        configuration.allowedGroupCiphers.set(2);
                        configuration.allowedGroupCiphers.set(3);
                        configuration.allowedGroupCiphers.set(1);
                        configuration.allowedGroupCiphers.set(0);
                    }
                    // addNetwork returns -1 on failure, which skips enableNetwork below.
                    networkId = wifiManager.addNetwork(configuration);
                }
            } else {
                Logger.warn("WifiManager not available. connectUsingWifiManager");
            }
            boolean enabled = false;
            if (networkId != -1) {
                // Passing true makes enableNetwork disable the other networks so this one is
                // tried.
                enabled = wifiManager.enableNetwork(networkId, true);
            } else {
                Logger.warn("Error adding network");
            }
            return enabled;
        }

        // From API 29, the BSSID of the first matching scan result pins the target access point.
        String bssid = getBssidForSsid(contextRef.get(), ssid);
        if (useNetworkSpecifier) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid)
                    .setBssid(MacAddress.fromString(bssid)).setIsHiddenSsid(hiddenSSID);
            // WEP and PSK are given a WPA2 passphrase. NONE sets no security, which builds an
            // open-network specifier.
            switch (securityType) {
                case WEP:
                case PSK:
                case WPA2:
                    builder.setWpa2Passphrase(password);
                    break;
                case WPA3:
                    builder.setWpa3Passphrase(password);
                    break;
                case EAP2:
                    builder.setWpa2EnterpriseConfig(createEnterpriseConfig(password, identity, domain));
                    break;
                case EAP3:
                    builder.setWpa3EnterpriseConfig(createEnterpriseConfig(password, identity, domain));
                    break;
                default:
                    break;
            }
            // Unregisters any earlier request callback before replacing it. releaseRequest
            // unregisters only the latest one.
            releaseRequest();
            requestCallback = new WifiNetworkCallback(ssid, true);
            NetworkRequest request = new NetworkRequest.Builder().addTransportType(1)
                    .setNetworkSpecifier(builder.build()).addCapability(13).build();
            ConnectivityManager connectivityManager = getConnectivityManager(contextRef.get());
            if (connectivityManager == null) {
                Logger.warn("ConnectivityManager not available. Step 1");
                return true;
            }
            // The outcome of the join reaches requestCallback, not the return value, which is
            // false once the request has been filed.
            connectivityManager.requestNetwork(request, requestCallback);
            return false;
        }

        if (wifiManager == null) {
            Logger.warn("WifiManager not available. connectUsingNetworkSuggestion");
            return false;
        }
        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder().setSsid(ssid)
                .setIsHiddenSsid(hiddenSSID).setBssid(MacAddress.fromString(bssid));
        boolean captivePortal = false;
        // Only the first scan result with this SSID is checked for a "CAPTIVE" flag, which marks
        // the suggestion as needing app interaction.
        for (ScanResult scanResult : ((WifiManager) contextRef.get().getSystemService("wifi")).getScanResults()) {
            if (ssid.equals(scanResult.SSID)) {
                captivePortal = scanResult.capabilities.contains("CAPTIVE");
                break;
            }
        }
        if (captivePortal) {
            builder.setIsAppInteractionRequired(true);
        }
        // The MAC randomization setting is applied only on API 31 and above, where the builder
        // offers it.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setMacRandomizationSetting(0);
        }
        // Security is mapped the same way as in the specifier branch above.
        switch (securityType) {
            case WEP:
            case PSK:
            case WPA2:
                builder.setWpa2Passphrase(password);
                break;
            case WPA3:
                builder.setWpa3Passphrase(password);
                break;
            case EAP2:
                builder.setWpa2EnterpriseConfig(createEnterpriseConfig(password, identity, domain));
                break;
            case EAP3:
                builder.setWpa3EnterpriseConfig(createEnterpriseConfig(password, identity, domain));
                break;
            default:
                break;
        }
        List<WifiNetworkSuggestion> suggestions = Collections.singletonList(builder.build());
        // Removing the suggestion first means a repeated call re-adds it instead of meeting an
        // earlier identical one.
        wifiManager.removeNetworkSuggestions(suggestions);
        int status = wifiManager.addNetworkSuggestions(suggestions);
        // Status codes 1, 2, 4, 6 and 7 are treated as errors. Status 0 and any other code, such
        // as 3, return true.
        if (status != 1 && status != 2 && status != 4 && status != 6 && status != 7) {
            return true;
        }
        Logger.warn(String.format(Locale.US, "Error adding network suggestion. Error: %d", Integer.valueOf(status)));
        return false;
    }

    public static boolean isSavedNetwork(String str) {
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        Context context = contextRef.get();
        ArrayList arrayList = new ArrayList();
        // Compares the unquoted configured SSIDs by exact, case-sensitive equality. With no
        // configured networks the result is false.
        Iterator<WifiConfiguration> it = ((WifiManager) context.getSystemService("wifi")).getConfiguredNetworks().iterator();
        while (it.hasNext()) {
            arrayList.add(unquoteSsid(it.next().SSID));
        }
        Iterator<Object> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            if (it2.next().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static String getCurrentSsid() {
        WifiInfo wifiInfo;
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        Context context = contextRef.get();
        // From API 31 the SSID comes from the transport info of the bound or active network, so a
        // cellular network yields null. Older versions ask WifiManager.
        if (Build.VERSION.SDK_INT >= 31) {
            NetworkCapabilities capabilities = getNetworkCapabilities(context);
            wifiInfo = null;
            if (capabilities != null) {
                TransportInfo transportInfo = capabilities.getTransportInfo();
                wifiInfo = null;
                if (transportInfo instanceof WifiInfo) {
                    wifiInfo = (WifiInfo) transportInfo;
                }
            }
        } else {
            wifiInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
        }
        if (wifiInfo != null) {
            // Returns the SSID without surrounding quotes, matching the plain SSIDs that connect
            // compares against.
            return unquoteSsid(wifiInfo.getSSID());
        }
        return null;
    }

    public static void bindToNetwork(Network network) {
        Validator.check(contextRef.get() != null, "WifiHelper not initialized");
        // Binding changes the network that getNetworkCapabilities reads first.
        getConnectivityManager(contextRef.get()).bindProcessToNetwork(network);
    }

    /**
     * Argument order is password, identity, domain. The CA certificate and alt-subject match are
     * set on API 23+. If loading fails, the config is still returned without them. EAP method
     * 0 is PEAP and phase 2 method 0 is NONE.
     */
    public static WifiEnterpriseConfig createEnterpriseConfig(String str, String str2, String str3) {
        WifiEnterpriseConfig wifiEnterpriseConfig = new WifiEnterpriseConfig();
        wifiEnterpriseConfig.setIdentity(str2);
        wifiEnterpriseConfig.setPassword(str);
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                InputStream openRawResource = contextRef.get().getResources().openRawResource(R.raw.certificate);
                CertificateFactory instance = CertificateFactory.getInstance("X.509");
                X509Certificate generateCertificate = (X509Certificate) instance.generateCertificate(openRawResource);
                // The domain becomes an alt-subject match with "DNS:" added by addDnsPrefix, and
                // the CA is read as X.509 from the raw certificate resource.
                wifiEnterpriseConfig.setAltSubjectMatch(addDnsPrefix(str3));
                wifiEnterpriseConfig.setCaCertificate(generateCertificate);
            } catch (CertificateException e) {
                Logger.error(String.format("Error obtaining certificate for EAP connections. Message: %s", e.getMessage()), e.toString());
            } catch (Exception e2) {
                Logger.error(String.format("Error obtaining certificate for EAP connections. Message: %s", e2.getMessage()), e2.toString());
            }
        }
        wifiEnterpriseConfig.setEapMethod(0);
        wifiEnterpriseConfig.setPhase2Method(0);
        return wifiEnterpriseConfig;
    }

    public static String addDnsPrefix(String str) {
        // Null or empty input comes back unchanged. "host" becomes "DNS:host", and "DNS:host"
        // stays as it is.
        if (TextUtils.isEmpty(str) || str.startsWith("DNS:")) {
            return str;
        }
        return "DNS:" + str;
    }

    public static synchronized ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService("connectivity");
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getSystemService("wifi");
    }

    public static String getBssidForSsid(Context context, String str) {
        // Returns the BSSID of the first scan result with this SSID, or null when none matches.
        for (ScanResult scanResult : ((WifiManager) context.getSystemService("wifi")).getScanResults()) {
            if (scanResult.SSID.equals(str)) {
                return scanResult.BSSID;
            }
        }
        return null;
    }

    public static String unquoteSsid(String str) {
        if (!str.isEmpty()) {
            // Strips every leading and trailing quote, so "net" wrapped in quotes and net preceded
            // by two quotes both give net. Quotes inside the name stay.
            return str.replaceAll("^\"*", "").replaceAll("\"*$", "");
        }
        return str;
    }

    public static String quoteSsid(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Null and empty values are returned unchanged instead of becoming a bare pair of
            // quotes.
            return "\"" + str + "\"";
        }
        return str;
    }

    public static NetworkCapabilities getNetworkCapabilities(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager != null) {
            // A network bound with bindToNetwork takes precedence over the active one. The result
            // is null when neither exists.
            Network network = connectivityManager.getBoundNetworkForProcess();
            if (network == null) {
                network = connectivityManager.getActiveNetwork();
            }
            if (network != null) {
                return connectivityManager.getNetworkCapabilities(network);
            }
        }
        return null;
    }
}
