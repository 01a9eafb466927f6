/*
 * Keeps the options-screen messages, verification choice, title and message, and each assignment
 * calls notifyUpdate even when the value is unchanged.
 */
package util.otp3

import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import util.presenter.UpdatePresenter

class ChooseOptionsState:UpdatePresenter() {

    var messages:MessagesOtp ?= null
        set(value) {
            field = value
            notifyUpdate()
        }

    var verification:ChooseVerification ?= null
        set(value) {
            field = value
            notifyUpdate()
        }

    /**
     * Has no notifying setter and can only be set inside this class, where nothing changes it, so
     * it stays true.
     */
    var visible = true
        private set

    var message = ""
        set(value) {
            field = value
            notifyUpdate()
        }

    var title = ""
        set(value) {
            field = value
            notifyUpdate()
        }
}
