/*
 * Converts a hotspot-connection flag into a Completable that completes when the flag is true and
 * fails with NotConnectedToWiFiHotspotException when it is false.
 */
package com.zenrezo.core.data.datasource.auth;

import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiHotspotException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public class WifiHotspotCheck implements Function<Boolean, CompletableSource> {

  public WifiHotspotCheck(InternetRetryHandler InternetRetryHandler) {
  }

  @Override public CompletableSource apply(Boolean connected) throws Exception {
    // The Boolean is unboxed here, so a null value throws NullPointerException.
    if (connected)
      return Completable.complete();
    else return Completable.error(new NotConnectedToWiFiHotspotException());
  }
}
