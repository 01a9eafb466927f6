package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.view.View
import android.widget.Button
import android.widget.TextView
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText
import util.binding.FragmentOtpCodeBinding
import util.binding.ToolbarLayoutBinding
import util.presenter.UpdateListener
import util.presenter.UpdatePresenter

/*
 * The OTP screens name the views of their layouts by their role: the code panel (cardView) and the second
 * panel (cardViewSL, names ending in "Secondary"), the header (the included toolbar) and its buttons.
 * These properties give the binding's views those names.
 */
internal val FragmentOtpCodeBinding.codeContainer: View get() = cardView
internal val FragmentOtpCodeBinding.alternateContainer: View get() = cardViewSL
internal val FragmentOtpCodeBinding.codeLayout: View get() = linearWrapContainer
internal val FragmentOtpCodeBinding.infoView: View get() = rlAddress
internal val FragmentOtpCodeBinding.header: ToolbarLayoutBinding get() = includeToolbar
internal val FragmentOtpCodeBinding.backButton: View get() = closeButton
internal val FragmentOtpCodeBinding.pinEntry: PinEntryEditText get() = pinEntryEditText
internal val FragmentOtpCodeBinding.pinEntrySecondary: PinEntryEditText get() = pinEntryEditText2
internal val FragmentOtpCodeBinding.continueButton: Button get() = btnContinue
internal val FragmentOtpCodeBinding.continueButtonSecondary: Button get() = btnContinue2
internal val FragmentOtpCodeBinding.informativeLabel: TextView get() = labelInformative
internal val FragmentOtpCodeBinding.informativeLabelSecondary: TextView get() = labelInformative2
internal val FragmentOtpCodeBinding.otpLabel: TextView get() = label
internal val FragmentOtpCodeBinding.otpLabelSecondary: TextView get() = label2
internal val FragmentOtpCodeBinding.cantAuthenticateLabel: TextView get() = questionLabel
internal val FragmentOtpCodeBinding.cantAuthenticateLabelSecondary: TextView get() = questionLabel2
internal val FragmentOtpCodeBinding.digitsLabel: TextView get() = labelDigits
internal val FragmentOtpCodeBinding.digitsLabelSecondary: TextView get() = labelDigits2
internal val FragmentOtpCodeBinding.resendLabel: TextView get() = labelForward
internal val FragmentOtpCodeBinding.resendLabelSecondary: TextView get() = labelForward2
internal val FragmentOtpCodeBinding.contactLabel: TextView get() = labelData
internal val FragmentOtpCodeBinding.contactLabelSecondary: TextView get() = labelData2

internal val ToolbarLayoutBinding.titleText: TextView get() = textTitleOtp2
internal val ToolbarLayoutBinding.titleTextSecondary: TextView get() = textTitleOtp3
internal val ToolbarLayoutBinding.defaultHeader: View get() = toolbarThemeDefault
internal val ToolbarLayoutBinding.atcHeader: View get() = toolbarThemeModal
internal val ToolbarLayoutBinding.closeButton: View get() = back
internal val ToolbarLayoutBinding.closeButtonSecondary: View get() = back2
internal val ToolbarLayoutBinding.homeButton: View get() = back3

/** The sheet's and the states' listeners, set the way the screens call it. */
internal fun OtpBottomSheet.setListener(listener: OtpBadDataListener?) {
    this.listener = listener
}

internal fun UpdatePresenter.setListener(listener: UpdateListener?) {
    this.listener = listener
}
