package com.telrofen.welcome_sdk.ui.camera.id_validation

import com.telrofen.welcome_sdk.commons.utils.FileUtils
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import java.io.File

/**
 * Serves as a utility where some ID info can be obtained from [CurpRepository]
 *
 * @param dataRepository
 * object which this class talks to for data manipulations and storage
 * @param listener
 * listener of user ID selection
 */
class IdValidationPresenter(
    private val dataRepository: CurpRepository,
    private val listener: IdTypeListener
) {

    /**
     * *NOTE* Synchronous
     * Whether the chosen ID type of the current scan result is a passport
     */
    private val isPassport: Boolean
        get() = dataRepository.idResult?.chosenIdType == IdScan.IdType.PASSPORT

    /**
     * *NOTE* Synchronous
     *
     * Returns scan status code of the last scan result, or -1 if there is none
     */
    fun getLastScanStatus(): Int = dataRepository.lastIdResult?.scanStatus?.toInt() ?: -1

    /**
     * *NOTE* Synchronous
     *
     * Returns scan status code of the current scan result, or -1 if there is none
     */
    fun getScanStatus(): Int = dataRepository.idResult?.scanStatus?.toInt() ?: -1

    /**
     * *NOTE* Synchronous
     *
     * Returns File to a document's image
     *
     * @param type
     * [DocumentType] of the document
     * @return [File] to an image file
     */
    fun getDocumentFile(type: DocumentType): File {
        return FileUtils.resolve(dataRepository.directory, type.getRoundedImageFilename())
    }

    /**
     * Notifies listener about user selection of "Passport"
     */
    fun notifyIdType() {
        val isPassport = isPassport
        listener.onPassportCheck(isPassport)
    }
}
