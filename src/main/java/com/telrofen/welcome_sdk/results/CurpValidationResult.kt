package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the CURP step: the CURP, whether the registry confirmed it and the registry's data. */
@Keep
class CurpValidationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    @JvmField val curp: String? = null,
    @JvmField val isValid: Boolean = false,
    @JvmField val data: Map<String, Any>? = null
) : BaseResult(resultCode)
