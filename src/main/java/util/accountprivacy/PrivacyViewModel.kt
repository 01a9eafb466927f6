package util.accountprivacy

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import util.privacy2.PrivacyIntentFactory

/**
 * The privacy screen's model: the page where the customer asks to cancel the account (the privacy
 * URL of Remote Config, in the in-app browser).
 */
class PrivacyViewModel : ViewModel() {
    fun buildIntent(context: Context): Intent = PrivacyIntentFactory().createPrivacyIntent(context)
}
