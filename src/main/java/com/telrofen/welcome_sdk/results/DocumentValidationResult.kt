package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

/** Outcome of a document capture: where the photo was kept and, for processed documents, the server's answer. */
@Keep
class DocumentValidationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField var documentPath: String? = null
) : BaseResult(resultCode, error) {
    var documentType: DocumentType? = null
        private set
    var data: Any? = null
        private set

    fun setResult(documentType: DocumentType, data: Any?) {
        this.documentType = documentType
        this.data = data
    }
}
