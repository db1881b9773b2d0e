/*
 * Wraps a callback-based location SDK behind Kotlin flows. bindLocation opens a user session from
 * the locally stored token and email, then initializes the SDK and keeps the created instance in
 * activeSalida. The other methods read that shared instance, so they only return real data after
 * bindLocation has emitted true; until then they emit an empty or default value, or nothing at
 * all. Each callback is bridged to suspend code with suspendCoroutine, and three of the flows
 * retry on failure.
 */
package com.zenrezo.core.data.repositories

import android.content.SharedPreferences
import android.location.Location
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.location.ZoneExit
import com.zenrezo.core.domain.repositories.LocationRepository
import com.pelretia.common.Zenrezo
import com.pelretia.common.ZenrezoListener
import com.pelretia.salida.Building
import com.pelretia.salida.BuildingsCallback
import com.pelretia.salida.Salida
import com.pelretia.salida.SalidaEventListener
import com.pelretia.salida.Zone
import com.pelretia.salida.ZoneLocationListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.HttpException

class LocationRepositoryImpl(
    private val userLocalDataSource: UserLocalDataSource,
    private val sdkLicense: String,
    sharedPreferences: SharedPreferences,
    locationEnabled: Boolean,
    private val isProd: Boolean,
    private val salidaInstance: Salida
) : LocationRepository {

    /**
     * Set only by onInstanceCreated and cleared by onFinished; while it is null every reader takes
     * its fallback branch.
     */
    private var activeSalida: Salida? = null
    /**
     * Holds bindLocation's argument so onInstanceCreated can apply it to the instance the SDK
     * creates.
     */
    private var wifiAutoEnable = false
    private val lastInoutKey = "last_inout"

    /**
     * retryWhen re-runs the whole flow, including setToken, with a zero-based attempt: an HTTP 503
     * on attempts 0, 1 and 2 is retried and fails at attempt 3, giving four runs in total; a 404
     * or an AppHandledException fails at once.
     */
    override suspend fun bindLocation(
        enableWiFiAutomatically: Boolean
    ): Flow<Boolean> = flow {

        // Without a license the flow emits false once and makes no SDK call.
        if (sdkLicense.isEmpty()) {
            emit(false)
            return@flow
        }
        // Outside production the flow completes without emitting, so collectors receive no value
        // at all.
        if (!isProd) return@flow

        wifiAutoEnable = enableWiFiAutomatically

        val email = userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userEmailKey)
        val token = userLocalDataSource.localDataSource.getValue(UserLocalDataSource.userTokenKey)

        // A session error resumes with false instead of throwing, so retryWhen never sees it and
        // the flow simply emits false.
        val isUserSessionInitialized = suspendCoroutine { continuation ->
            Zenrezo.setToken(token, email, object : ZenrezoListener {
                override fun onZenrezoError(error: String) {
                    continuation.resume(false)
                }

                override fun onZenrezoUserSessionInitialized() {
                    continuation.resume(true)
                }
            })
        }
        if (!isUserSessionInitialized) {
            emit(false)
            return@flow
        }

        // isResumed prevents a second resume, for example when onFinished arrives after
        // onInstanceCreated and should only clear activeSalida; onError throws into the flow,
        // where retryWhen may run it again.
        val isSalidaInitialized = suspendCoroutine { continuation ->
            var isResumed = false
            salidaInstance.initSalida(object : SalidaEventListener {
                override fun onInstanceCreated(salida: Salida) {
                    activeSalida = salida
                    salida.setWifiAutoEnableActive(wifiAutoEnable)
                    isResumed = true
                    continuation.resume(true)
                }

                override fun onFinished() {
                    try {
                        activeSalida = null
                        if (!isResumed) {
                            continuation.resume(false)
                            isResumed = true
                        }
                    } catch (e: Exception) { }
                }

                override fun onError(throwable: Throwable) {
                    if (!isResumed) {
                        isResumed = true
                        continuation.resumeWithException(throwable)
                    }
                }
            })
        }

        emit(isSalidaInitialized)

    }.retryWhen { cause, attempt ->
        when (cause) {
            is AppHandledException -> false
            is HttpException -> cause.code() >= 500 && attempt < 3
            else -> attempt < 3
        }
    }

    /**
     * Emits nothing when no instance is active, so collectors get an empty flow rather than a null
     * location.
     */
    override suspend fun getLastLocation(): Flow<Location> = flow {
        activeSalida?.let {
            emit(it.lastLocation)
        }
    }

    /**
     * Closes the session only when an instance exists, leaves activeSalida as it is, and always
     * emits Unit.
     */
    override suspend fun stopLocation(): Flow<Unit> = flow {
        if (activeSalida != null) {
            Zenrezo.closeUserSession()
        }
        emit(Unit)
    }

    /**
     * Emits null both when there is no active instance and when the SDK reports no building.
     */
    override suspend fun getLastInBuilding(): Flow<Building?> = flow {
        emit(activeSalida?.lastInBuilding)
    }

    override suspend fun getCurrentZone(): Flow<ZoneExit> = flow {

        // Without an instance it emits an empty code with floor 0 and skips the SDK call.
        if (activeSalida == null) {
            emit(ZoneExit("", 0))
            return@flow
        }

        val zoneLocation = suspendCoroutine<Zone> { continuation ->
            activeSalida?.getLocationZone(object : ZoneLocationListener {
                override fun onZoneLocationReceived(zone: Zone) {
                    continuation.resume(zone)
                }

                override fun onZoneLocationError(throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }
            })
        }

        emit(ZoneExit(zoneLocation.code, zoneLocation.floor))

    }.retryWhen { cause, attempt ->
        when (cause) {
            is AppHandledException -> false
            is HttpException -> cause.code() >= 500 && attempt < 3
            else -> attempt < 3
        }
    }

    override suspend fun getBuildings(): Flow<List<Building>> = flow {

        // With no instance it resumes immediately with an empty list, and a null list from the
        // callback also becomes empty; an error is thrown into the flow and is retried under the
        // same rule as bindLocation.
        val buildings = suspendCoroutine<List<Building>> { continuation ->
            val salida = activeSalida ?: return@suspendCoroutine continuation.resume(emptyList())
            salida.getBuildings(object : BuildingsCallback {
                override fun onBuildingsReceived(building: List<Building>?) {
                    continuation.resume(building ?: emptyList())
                }

                override fun onBuildingsError(throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }
            })
        }

        emit(buildings)

    }.retryWhen { cause, attempt ->
        when (cause) {
            is AppHandledException -> false
            is HttpException -> cause.code() >= 500 && attempt < 3
            else -> attempt < 3
        }
    }
}
