/*
 * Builds an Intent that opens ModalWebViewNavigationActivity. Its extras carry a "url" read from
 * remote configuration under UrlPrivacy, a "title" from the my_account_privacy string resource,
 * and a "navigationBar" flag set to true.
 */
package util.privacy2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity
import util.config.FirebaseManager as RemoteConfigManager

class PrivacyIntentFactory {
    fun createPrivacyIntent(context: Context): Intent {
        val intent = Intent(context, ModalWebViewNavigationActivity::class.java)
        val bundle = Bundle()
        bundle.putString("url", RemoteConfigManager.getInstance().getStringRemoteConfiguration(RemoteConfigManager.RemoteConfigKey.UrlPrivacy))
        bundle.putString("title", context.getString(R.string.my_account_privacy))
        bundle.putBoolean("navigationBar", true)
        intent.putExtras(bundle)
        return intent
    }
}
