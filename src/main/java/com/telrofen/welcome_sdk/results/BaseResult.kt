package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of one module: its code and, when it failed, the cause. Screens may revise both before publishing. */
@Keep
open class BaseResult @JvmOverloads constructor(
    @JvmField var resultCode: ResultCode,
    @JvmField var error: Throwable? = null
)
