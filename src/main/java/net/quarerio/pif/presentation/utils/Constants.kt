package net.quarerio.pif.presentation.utils

object Constants {
    /** Base of the PIF server; Utils.setBaseUrl sets it from the EndPoints the host app passes. */
    var BASE_URL_ENV: String = ""
}
