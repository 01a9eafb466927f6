/*
 * Drives the geolocation screen: requestLocation subscribes to the SDK's geolocation state stream
 * and asks the location provider for a fix. Each emitted state goes through applyState, which
 * records the status, updates the view and, when not offline, sends the coordinates and address
 * fields to CurpRepository. The shared state field keeps the last status, and deliverResult later
 * reads it to decide whether to request again, close the screen or publish a GeolocationResult.
 * All Rx subscriptions live in one CompositeDisposable that stopLocation disposes.
 */
package com.telrofen.welcome_sdk.ui.geolocation

import com.google.android.gms.common.util.Strings
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.GeolocationUnavailableException
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.UserSession
import com.telrofen.welcome_sdk.results.GeolocationResult
import com.telrofen.welcome_sdk.results.ResultCode

/**
 Presenter of the geolocation screen: follows the location state and delivers the [GeolocationResult]
 */
class GeolocationPresenter2(
    private val repository: CurpRepository,
    private val view: GeolocationView
) {

    /** Holds the active subscriptions */
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * requestLocation delegates the actual location request to this provider taken from the app
     * component.
     */
    private val locationProvider: GeolocationPresenter =
        IncodeWelcome.getInstance().getAppComponent().getLocationProvider()

    /**
     * Starts as LOCATION_DISABLED, so a deliverResult call before any state arrives either
     * requests the location again or finishes the screen.
     */
    private var state: GeolocationState.Status2 = GeolocationState.Status2.LOCATION_DISABLED
    /**
     * Stays null until onNoLocationSource fetches it; onRetry does nothing while it is null.
     */
    private var locationSource: LocationSource? = null
    /**
     * Read only by deliverResult in its SUCCESS branch; it is assigned in applyState's else
     * branch, which is the path a SUCCESS status takes.
     */
    private lateinit var lastResult: GeolocationResult

    /**
     Stop the current request
     */
    fun stopLocation() {
        locationSource?.stopUpdates()
        subscriptions.dispose()
    }

    /**
     Subscribes to the location state and asks the provider for the location
     */
    fun requestLocation() {
        // States are observed on the main thread because handleStatus goes on to call the view;
        // this subscription is registered before the provider is asked for a location.
        subscriptions.add(IncodeWelcome.getInstance().observeGeolocationState()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { geolocationState -> handleStatus(geolocationState) }
        )

        locationProvider.requestLocation()
    }

    fun onNoLocationSource() {
        locationSource = IncodeWelcome.getInstance().getAppComponent().getGeolocation()

        // With no source from the component the status becomes UNAVAILABLE, so a later
        // deliverResult publishes the unavailable result.
        if (locationSource == null) {
            state = GeolocationState.Status2.UNAVAILABLE

            view.showProgress()
        }
    }

    /**
     Updates the screen from the given state
     */
    private fun handleStatus(geolocationState: GeolocationState) {
        applyState(geolocationState)
    }

    fun onRetry() {
        // With location enabled the retry subscribes and requests again; otherwise it asks the
        // view for permission.
        if (locationSource != null) {
            if (view.isLocationEnabled()) {
                requestLocation()
            } else {
                view.requestPermission()
            }
        }
    }

    /**
     Applies the state from the [GeolocationState] object
     */
    private fun applyState(geolocationState: GeolocationState) {
        state = geolocationState.status

        when (state
        ) {
            // UNAVAILABLE and LOCATION_DISABLED return here, so their error message is neither
            // reported nor shown and nothing is sent.
            GeolocationState.Status2.UNAVAILABLE -> {
                view.showProgress()
                return
            }
            GeolocationState.Status2.LOCATION_DISABLED -> {
                view.showLocationSettings()
                return
            }
            else -> {
                // Every other status, including SUCCESS, stores a result with ResultCode.SUCCESS
                // plus the state's address fields and coordinates.
                lastResult = GeolocationResult(ResultCode.SUCCESS,
                    addressFields = geolocationState.geolocation, latitude = geolocationState.latitude,
                    longitude = geolocationState.longitude)
            }
        }

        val message = geolocationState.errorMessage

        // A non-null message is first reported through the repository, then shown.
        if (message != null) {
            reportError(message)
            view.showMessage(message)
        }

        // When not offline the location is sent; offline, progress is shown only when the message
        // is null, empty or whitespace, so an offline state carrying a message shows just that
        // message.
        if (!IncodeWelcome.getInstance().isOfflineMode()) {
            startLocationRequest(geolocationState)
        } else if (Strings.isEmptyOrWhitespace(geolocationState.errorMessage)) {
            view.showProgress()
        }
    }

    /**
     Sends the geolocation through [CurpRepository] and shows the returned address
     */
    private fun startLocationRequest(geolocationState: GeolocationState) {
        // Failures go only to logError; on success the value passed to showAddress is the session
        // id taken from the returned UserSession.
        subscriptions.add(repository.sendGeolocation(geolocationState.latitude,
            geolocationState.longitude,
            geolocationState.countryName, geolocationState.adminArea, geolocationState.subAdminArea,
            geolocationState.locality, geolocationState.subLocality, geolocationState.thoroughfare,
            geolocationState.subThoroughfare, geolocationState.postalCode, geolocationState.featureName)
            .map { session -> extractSessionId(session) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ address -> onLocationReceived(address) }, { e -> logError(e) }))
    }

    /**
     Logs the [Throwable]
     */
    private fun logError(e: Throwable) {
        util.ut.WelcomeLogger.exception(e)
    }

    private fun reportError(message: String) = repository.reportGeolocationError(message)

    /**
     Gets the session id from [UserSession]
     */
    private fun extractSessionId(session: UserSession): String {
        return session.sessionId
    }

    /**
     Sends the address to the [GeolocationView]
     */
    private fun onLocationReceived(address: String) {
        view.showAddress(address)
    }

    /**
     Determines whether to deliver the result
     */
    fun deliverResult() {
        // Statuses other than the three handled below do nothing.
        when (state
        ) {
            GeolocationState.Status2.LOCATION_DISABLED -> {
                if (view.isLocationEnabled()) {
                    requestLocation()
                } else {
                    view.finishScreen()
                }
            }
            GeolocationState.Status2.SUCCESS -> {
                val resultPublisher = IncodeWelcome.getInstance().getGeolocationResultPublisher()
                resultPublisher.publish(lastResult)
                view.dismissDialog()
            }
            GeolocationState.Status2.UNAVAILABLE -> {
                val resultPublisher = IncodeWelcome.getInstance().getGeolocationResultPublisher()
                // The unavailable case is published with ResultCode.SUCCESS, so the failure is
                // carried only by the GeolocationUnavailableException in the error field.
                resultPublisher.publish(
                    GeolocationResult(
                        resultCode = ResultCode.SUCCESS,
                        error = GeolocationUnavailableException()
                    )
                )
                view.dismissDialog()
            }
            else -> {
            }
        }
    }
}
