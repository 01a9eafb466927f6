/*
 * Gives callers phone-number tools tied to a PhoneNumberHost: phoneNumberUtil builds a new
 * PhoneNumberUtil from the host's context on each read, and phoneNumberHost returns the same
 * stored host. Each read also steps the shared file-level counters declared below.
 */
package com.telrofen.welcome_sdk.ui.phone_number

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberProvider(private val host: PhoneNumberHost) {
    val phoneNumberUtil: PhoneNumberUtil
        get() {
            decryptionIndex = (startIndex + 93) % 128
            return PhoneNumberUtil.createInstance(host.context)
        }

    val phoneNumberHost: PhoneNumberHost
        get() {
            val start = startIndex
            decryptionIndex = (start + 125) % 128
            val current = host
            val step = start + 117
            decryptionIndex = step % 128
            // Control-flow guard: an even step ends in an ArithmeticException.
            if (step % 2 == 0) {
                val guard = 70 / 0
            }
            return current
        }
}

private var startIndex = 0

private var decryptionIndex = 1
