/*
 * Implements loadConfig by checking the device network, then the session's encryption key, and
 * only when both pass building the Rx chain that loads authorization data and logs in. Each failed
 * check comes back as an error Completable instead of being thrown. The checks run when loadConfig
 * is called, while the login chain runs only once the returned Completable is subscribed.
 */
package com.zenrezo.core.data.repository;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenrezo.core.data.datasource.auth.AuthSession;
import com.zenrezo.core.data.datasource.auth.AuthorizationRequestMapper;
import com.zenrezo.core.data.datasource.auth.InternetRetryHandler;
import com.zenrezo.core.data.datasource.auth.LoginResponseMapper;
import com.zenrezo.core.data.utils.ConnectivityHelper;
import com.zenrezo.core.domain.model.exception.MisconfiguredTaoConnectionException;
import com.zenrezo.core.domain.model.exception.NoInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiException;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleFlatMap;

public class TaoRepositoryImpl implements ConfigRepository {

    /**
     * Not set by the constructor; it must be assigned before loadConfig runs, because loadConfig
     * reads its connectivityManager straight away.
     */
    public ConnectivityHelper connectivityHelper;
    public AuthSession taoDataSource;

    public TaoRepositoryImpl(AuthSession taoDataSource) {
        this.taoDataSource = taoDataSource;
    }

    @Override
    public Completable loadConfig(String email) {
        Completable result;
        ConnectivityManager connectivityManager = connectivityHelper.connectivityManager;
        NetworkInfo activeNetworkInfo;
        boolean isConnected = connectivityManager != null
                && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.isConnectedOrConnecting();
        // Checks go in order: no active connection gives NoInternetConnectionException, a non-WiFi
        // connection gives NotConnectedToWiFiException, and a null or empty key gives
        // MisconfiguredTaoConnectionException.
        if (isConnected) {
            connectivityManager = connectivityHelper.connectivityManager;
            boolean isWifi = connectivityManager != null
                    && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                    && activeNetworkInfo.isConnectedOrConnecting()
                    && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWifi) {
                if (TextUtils.isEmpty(taoDataSource.encryptionKey)) {
                    result = Completable.error(new MisconfiguredTaoConnectionException(
                            "Private cypher key is " + taoDataSource.encryptionKey));
                } else {
                    // The restAuth result is passed with the email to AuthorizationRequestMapper,
                    // whose result feeds LoginResponseMapper; any error in the chain goes to
                    // InternetRetryHandler, which supplies the Completable to continue with.
                    Single single = taoDataSource.restAuth.load();
                    AuthorizationRequestMapper mapper = new AuthorizationRequestMapper(taoDataSource, email);
                    ObjectHelper.requireNonNull(mapper, "mapper is null");
                    result = new SingleFlatMap<>(single, mapper)
                            .flatMapCompletable(new LoginResponseMapper(taoDataSource))
                            .onErrorResumeNext(new InternetRetryHandler(taoDataSource));
                }
            } else {
                result = Completable.error(new NotConnectedToWiFiException());
            }
        } else {
            result = Completable.error(new NoInternetConnectionException());
        }
        return result;
    }
}
