/*
 * View callbacks that show the change info or an error.
 */
package util.otp4

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp

interface ChangeInfoView {

    fun showError()
    fun showChangeInfo(changeInfo:ChangeInfoOtp?)
}
