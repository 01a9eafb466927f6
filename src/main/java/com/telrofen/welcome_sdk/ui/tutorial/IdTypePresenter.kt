package com.telrofen.welcome_sdk.ui.tutorial

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult

class IdTypePresenter(private val idScanSession: CurpRepository, private val navigator: TutorialNavigator) {

    fun selectIdType(type: IdScan.IdType, category: IdCategory) {
        idScanSession.startScan(type, category)
    }


    /**
     * Reports a cancelled ID scan and navigates back.
     */
    fun cancelScan() {
        val result = IdScanResult(finishReason = -2)

        idScanSession.saveResult(result)
        IncodeWelcome.getInstance().getIdScanCallback().onIdScanResult(result)

        navigator.goBack()
    }

    /** The user confirmed leaving the chooser: the ID scan ends as cancelled. */
    fun onBackConfirmed() = cancelScan()
}
