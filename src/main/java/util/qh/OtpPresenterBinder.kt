package util.qh

import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpBadDataActivity
import util.otp4.ChangeInfoPresenter
import util.presenterfactory.OtpPresenterFactory

/** Gives the "can't authenticate" screen its change-info presenter. */
class OtpPresenterBinder {
    fun bind(activity: OtpBadDataActivity) {
        activity.interactor = ChangeInfoPresenter(activity, OtpPresenterFactory().changeInfo())
    }
}
