package com.telrofen.welcome_sdk.ui.camera

import com.hbisoft.hbrecorder.e

/**
 * Recorder callbacks; none of them does any work here.
 */
internal class RecorderListener : e {

    override fun a() {
    }

    override fun b(errorCode: Int, reason: String) {
    }

    override fun c() {
    }
}
