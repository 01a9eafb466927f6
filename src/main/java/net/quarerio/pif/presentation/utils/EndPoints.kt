package net.quarerio.pif.presentation.utils

import java.io.Serializable

/** Server environment handed by the host app to PIFActivity (intent extra "env"). */
class EndPoints : Serializable {
    var url: String = ""
        private set

    fun setCustomUrl(customUrl: String) {
        url = customUrl
    }
}
