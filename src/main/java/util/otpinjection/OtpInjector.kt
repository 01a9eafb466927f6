package util.otpinjection

import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpBottomSheet
import util.otp4.ChangeInfoPresenter
import util.presenterfactory.OtpPresenterFactory

/** Gives the "can't authenticate" sheet its change-info presenter. */
class OtpInjector {
    fun inject(sheet: OtpBottomSheet) {
        sheet.otpService = ChangeInfoPresenter(sheet, OtpPresenterFactory().changeInfo())
    }
}
