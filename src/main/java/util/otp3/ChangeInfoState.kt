/*
 * Holds the change-info data and calls notifyUpdate each time it is assigned.
 */
package util.otp3

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import util.presenter.UpdatePresenter

class ChangeInfoState : UpdatePresenter() {

    var changeInfo: ChangeInfoOtp? = null
        set(value) {
            field = value
            notifyUpdate()
        }
}
