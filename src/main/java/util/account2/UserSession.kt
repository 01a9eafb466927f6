/*
 * Static accessors for the current user, read on each call from shared singletons rather than
 * cached here.
 */
package util.account2

import mx.com.mitedor.shoppingapp.common.AppSession
import util.navigation2.PropertiesManager

/**
 * Encapsulates the user session
 */
class UserSession {

    companion object {

        /**
         * Returns the user first name
         */
        fun getUserFirstName(): String {
            return AppSession.getInstance().userFirstName
        }

        fun isLoggedIn(): Boolean {
            return AppSession.getInstance().isUserLoggedIn
        }

        /**
         * Profile id comes from PropertiesManager, not from AppSession like the other two values.
         */
        fun getProfileId(): String { return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) }
    }
}
