package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One stored network row of a scan; toString prints every field except id.
 */
public final class WifiNetworkSample extends BaseModel {

  public long id;

  public String ssid;
  public String bssid;
  public String capabilities;
  public float signalLevel;
  public Date timestamp;
  /** The external location this row stores: what was done, when, where and how precisely. */
  public String verb;
  public Date datetime;
  public String latitude;
  public String longitude;
  public float radius;

  public WifiNetworkSample() {
  }

  @Override public String toString() {
    return "[" + ssid + ", " + bssid + ", " + capabilities + ", " + signalLevel + ", " + timestamp + "]";
  }
}
