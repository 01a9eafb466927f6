/*
 * Connects the photo review screen to the session. It resolves a document type's rounded image
 * inside the session storage directory and sends events to EventLogger with that session.
 */
package com.telrofen.welcome_sdk.ui.camera.review_photo

import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.commons.utils.FileUtils
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import java.io.File

class ReviewPhotoPresenter(session: CurpRepository, callback: ReviewPhotoCallback) {

    private val session: CurpRepository

    init {
        this.session = session
    }

    fun getDocumentFile(type: DocumentType): File {
        // The file name comes from the document type's roundedImageFilename.
        return FileUtils.resolveFile(session.getStorageDir(), type.roundedImageFilename)
    }

    fun logEvent(event: Event) {
        EventLogger.log(session, event)
    }

}
