/*
 * One Wi-Fi reading: the access point's BSSID, its signal strength, and the time as preformatted
 * text.
 */
package com.pelretia.salida;

/**
 * One access point heard, as the Salida API takes it.
 */
public class TrackingSampleWifiNet {
    public String bssid;
    public int rssi;
    public String date;

    public TrackingSampleWifiNet(String bssid, int rssi, String date) {
        this.bssid = bssid;
        this.rssi = rssi;
        this.date = date;
    }
}
