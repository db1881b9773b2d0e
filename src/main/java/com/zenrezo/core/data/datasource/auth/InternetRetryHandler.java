/*
 * Maps a login failure to a follow-up Completable. An AlreadyHaveInternetConnectionException
 * becomes a hotspot check through WifiHotspotCheck, which completes when HotspotCheckCallable
 * yields true and fails with NotConnectedToWiFiHotspotException when it yields false. Any other
 * error is passed on unchanged as the Completable's error.
 */
package com.zenrezo.core.data.datasource.auth;

import com.zenrezo.core.data.rest.tao.HotspotCheckCallable;
import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFromCallable;

public class InternetRetryHandler implements Function {

  public final AuthSession session;

  public InternetRetryHandler(AuthSession session) {
    this.session = session;
  }

  @Override public Object apply(Object o) throws Exception {
    Throwable t = (Throwable) o;

    // if couldn't log in due to already having internet connection,
    // check that we're still connected to the Wi-Fi hotspot
    Completable nextSignal;
    if (t instanceof AlreadyHaveInternetConnectionException) {
      HotspotCheckCallable hotspotCheck = new HotspotCheckCallable(session.restAuth);
      ObjectHelper.requireNonNull(hotspotCheck, "callable is null");
      // SingleFromCallable defers the check until the returned Completable is subscribed, so
      // nothing is queried when apply returns.
      nextSignal = new SingleFromCallable<>(hotspotCheck)
          .flatMapCompletable(new WifiHotspotCheck(this));
    } else {
      nextSignal = Completable.error(t);
    }
    return nextSignal;
  }
}
