/*
 * Obtains the device location, reverse-geocodes it into address fields and reports progress as
 * GeolocationState values dispatched to the IncodeWelcome store. requestLocation is the entry
 * point: with no LocationSource it fails at once, otherwise each value from the location stream
 * goes to onLocation. A non-null location is geocoded directly, while a null one dispatches
 * PENDING, starts a timer and registers a one-shot listener. Geocoding runs on the io scheduler
 * and returns on the main thread to handleAddress, which cancels the timer and dispatches SUCCESS;
 * if the timer fires first, FAILED is dispatched and updates stop.
 */
package com.telrofen.welcome_sdk.ui.geolocation

import android.content.Context
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.utils.StringUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import util.CipherState.BlockCipherState
import util.CipherState.CipherState
import io.reactivex.disposables.CompositeDisposable
import util.location.LocationListener2
import util.logging.Logger2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.sign

class GeolocationPresenter(
    private val context: Context,
    private val locationSource: LocationSource?
) {

    /**
     * Holds in-flight reverse-geocoding subscriptions, kept apart from the timer so that
     * cancelling the timeout leaves a running lookup untouched.
     */
    private val locationDisposables = CompositeDisposable()
    /**
     * Holds the fallback timer from startTimeout; disposeTimeout clears it once an address
     * arrives.
     */
    private val timeoutDisposables = CompositeDisposable()

    /**
     * Dispatches FAILED when there is no LocationSource, otherwise routes every stream value to
     * onLocation, which also handles a null location.
     */
    fun requestLocation() {
        if (locationSource == null) {
            IncodeWelcome.getInstance().welcomeStore().dispatch(
                GeolocationState(GeolocationState.Status2.FAILED)
            )
            return
        }

        locationSource.getLocationStream().addListener { location ->
            onLocation(this, location)
        }
    }

    private fun disposeTimeout() {
        timeoutDisposables.clear()
    }

    /**
     * Runs geocode on the io scheduler because Geocoder lookups block, then hands the Address to
     * handleAddress on the main thread; errors are only logged, so no FAILED is dispatched for
     * them and a running timeout decides the outcome.
     */
    private fun reverseGeocode(location: Location) {
        val lat = location.latitude
        val lon = location.longitude

        locationDisposables.add(
            Observable.fromCallable { this.geocode(lat, lon) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { address ->
                        handleAddress(this, lat, lon, address)
                    },
                    { throwable ->
                        handleError(throwable)
                    }
                )
        )
    }

    /**
     * Asks for at most one match and returns the first; an empty list or an IOException yields a
     * blank Address for the default locale, so handleAddress sees null fields instead of an error.
     */
    private fun geocode(lat: Double, lon: Double): Address {
        val geocoder = Geocoder(context, Locale.getDefault())

        try {
            val addresses: List<Address> = geocoder.getFromLocation(lat, lon, 1)

            if (!addresses.isEmpty()) {
                val address = addresses[0]
                Logger2.debug(
                    decode("", 1 - ViewConfiguration.getZoomControlsTimeout().sign).intern(),
                    address
                )
                return address
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return Address(Locale.getDefault())
    }

    private fun handleError(throwable: Throwable) {
        Logger2.error(throwable)
    }

    /**
     * Dispatches PENDING, then schedules one main-thread callback after
     * APPROXIMATE_ADDRESS_TIME_SECONDS that calls showTimeout unless disposeTimeout clears it
     * first.
     */
    private fun startTimeout() {
        IncodeWelcome.getInstance().welcomeStore().dispatch(
            GeolocationState(GeolocationState.Status2.PENDING)
        )
        timeoutDisposables.add(
            Completable.timer(APPROXIMATE_ADDRESS_TIME_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    showTimeout(this)
                }
        )
    }

    /**
     * Helpers take the presenter as p so they can reach its private members and state.
     */
    private companion object {

        /**
         * Null means no current fix, so the fallback timer starts and a listener waits for the
         * next update.
         */
        private fun onLocation(p: GeolocationPresenter, location: Location?) {
            if (location != null) {
                p.reverseGeocode(location)
            } else {
                Logger2.info(decode("", Color.alpha(0)).intern())
                p.startTimeout()
                // Waits for a single location update and then stops listening.
                val listener = object : LocationListener2 {
                    private val key = intArrayOf()

                    // Decodes an obfuscated string constant.
                    private fun decodeBlocks(data: IntArray, length: Int): String {
                        // Locks BlockCipherState because its index, left and right are shared
                        // static fields used as scratch space.
                        synchronized(BlockCipherState.lock) {
                            val block = CharArray(4)
                            // Two chars come out per input int, so result holds data.size * 2
                            // chars before being trimmed to length; data needs an even size since
                            // each pass reads two entries.
                            val result = CharArray(data.size shl 1)
                            val keys = key.clone()
                            BlockCipherState.index = 0
                            while (BlockCipherState.index < data.size) {
                                var position = BlockCipherState.index
                                block[0] = (data[position] shr 16).toChar()
                                block[1] = data[position].toChar()
                                block[2] = (data[position + 1] shr 16).toChar()
                                position++
                                block[3] = data[position].toChar()
                                BlockCipherState.left = (block[0].code shl 16) + block[1].code
                                BlockCipherState.right = (block[2].code shl 16) + block[3].code
                                BlockCipherState.swapKeys(keys)
                                // Sixteen rounds, each XORing left with the next key, mixing it
                                // into right and then swapping the halves.
                                for (i in 0 until 16) {
                                    BlockCipherState.left = BlockCipherState.left xor keys[i]
                                    BlockCipherState.right =
                                        BlockCipherState.mix(BlockCipherState.left) xor BlockCipherState.right
                                    val left = BlockCipherState.left
                                    BlockCipherState.left = BlockCipherState.right
                                    BlockCipherState.right = left
                                }
                                // After the last round the halves are swapped back and XORed with
                                // keys[16] and keys[17].
                                val left = BlockCipherState.left
                                BlockCipherState.left = BlockCipherState.right
                                BlockCipherState.right = left
                                BlockCipherState.right = left xor keys[16]
                                BlockCipherState.left = BlockCipherState.left xor keys[17]
                                val decodedLeft = BlockCipherState.left
                                block[0] = (decodedLeft ushr 16).toChar()
                                block[1] = decodedLeft.toChar()
                                val decodedRight = BlockCipherState.right
                                block[2] = (decodedRight ushr 16).toChar()
                                block[3] = decodedRight.toChar()
                                BlockCipherState.swapKeys(keys)
                                val offset = BlockCipherState.index
                                result[offset shl 1] = block[0]
                                result[(offset shl 1) + 1] = block[1]
                                result[(offset shl 1) + 2] = block[2]
                                result[(offset shl 1) + 3] = block[3]
                                // Advances two ints per block, matching the four chars written at
                                // offset * 2.
                                BlockCipherState.index = offset + 2
                            }
                            return String(result, 0, length)
                        }
                    }

                    // The timer keeps running until handleAddress clears it, so a slow geocode can
                    // still let FAILED be dispatched before SUCCESS.
                    override fun onLocationChanged(location: Location) {
                        Logger2.info(
                            decodeBlocks(intArrayOf(), 19 - KeyEvent.normalizeMetaState(0)).intern(),
                            location
                        )
                        p.reverseGeocode(location)
                        p.locationSource!!.removeUpdates(this)
                    }
                }
                val source = p.locationSource!!
                // Requests deliver on the context's main looper, so onLocationChanged runs on the
                // main thread.
                source.requestUpdates(listener, p.context.mainLooper)
            }
        }

        /**
         * A geocode already in flight can still dispatch SUCCESS after this FAILED, because
         * locationDisposables is not cleared here.
         */
        private fun showTimeout(p: GeolocationPresenter) {
            IncodeWelcome.getInstance().welcomeStore().dispatch(
                GeolocationState(GeolocationState.Status2.FAILED)
            )
            p.locationSource?.stopUpdates()
        }

        /**
         * Cancels the pending timeout first so FAILED cannot follow this success.
         */
        private fun handleAddress(p: GeolocationPresenter, lat: Double, lon: Double, address: Address) {
            p.disposeTimeout()
            val street = address.thoroughfare
            val streetNumber = address.subThoroughfare
            val city = address.locality
            val subLocality = address.subLocality
            // Falls back to subAdminArea when subLocality is null, so the same value can also
            // appear as county below.
            val suburb = if (subLocality != null) {
                subLocality
            } else {
                address.subAdminArea
            }

            val state = address.adminArea
            val county = address.subAdminArea
            val postalCode = address.postalCode
            val countryCode = address.countryCode
            val countryName = address.countryName

            // Only this bundle uses suburb; the raw subLocality is dispatched on its own.
            val fields1 = IncodeWelcome.AddressFields(street, suburb, postalCode, city, state, countryName)
            // Joins city, state and country name with the separator returned by decode.
            val displayString = StringUtils2.joinWithSeparator(
                arrayOf(fields1.city, fields1.state, fields1.countryName),
                decode("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24).intern()
            )
            // SUCCESS carries the grouped fields, each raw component and the coordinates passed
            // from reverseGeocode.
            IncodeWelcome.getInstance().welcomeStore().dispatch(
                GeolocationState(
                    GeolocationState.Status2.SUCCESS, fields1, lat, lon,
                    street, streetNumber, city, subLocality, state, county, postalCode, countryCode, countryName,
                    displayString
                )
            )
        }

        // Decodes an obfuscated string constant.
        private fun decode(data: String?, seed: Int): String {
            val chars = data?.toCharArray()
            synchronized(CipherState.lock) {
                val result = CipherState.prepare(STRING_KEY, chars, seed)
                CipherState.index = 4
                while (CipherState.index < result.size) {
                    CipherState.offset = CipherState.index - 4
                    val index = CipherState.index
                    result[index] = (result[index].code.toLong() xor result[index % 4].code.toLong() xor
                        CipherState.offset * STRING_KEY).toInt().toChar()
                    CipherState.index++
                }
                return String(result, 4, result.size - 4)
            }
        }

        private const val STRING_KEY = 7527774291192676122L

        /**
         * Seconds to wait for a location update before reporting FAILED.
         */
        private const val APPROXIMATE_ADDRESS_TIME_SECONDS = 15L
    }
}
