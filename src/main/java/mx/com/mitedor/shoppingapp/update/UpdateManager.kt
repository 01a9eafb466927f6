/*
 * Decides from remote configuration whether the update dialog should appear and whether it can be
 * closed, and parses its screen texts. One lazily created instance is shared. Every method catches
 * exceptions, logs them and returns a fallback: null texts, a closable dialog, or no dialog.
 */
package mx.com.mitedor.shoppingapp.update

import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import mx.com.mitedor.shoppingapp.common.AppSession
import util.config.FirebaseManager
import util.config.FirebaseManager.RemoteConfigKey
import util.navigation2.PropertiesManager

class UpdateManager private constructor() {

    companion object {
        /**
         * Lazily returns the single instance created by Holder.
         */
        val instance: UpdateManager by lazy { Holder.instance }
        private var revision = 1
        var playStoreUrl: String =
            "https://play.google.com/store/apps/details?id=mx.com.mitedor.shoppingapp"
            private set
    }

    private object Holder {
        val instance: UpdateManager = UpdateManager()
    }

    private val logTag: String? = UpdateManager::class.simpleName

    /**
     * Each call parses the remote JSON again with a new Gson, so nothing is cached.
     */
    fun fetchUpdateRoot(): UpdateRoot? {

        return try {
            Gson().fromJson(
                FirebaseManager.getInstance()
                    .getStringRemoteConfiguration(RemoteConfigKey.RUCUpdate),
                UpdateRoot::class.java
            )
        } catch (e: Exception) {
            Log.e(logTag, e.message ?: "")
            null
        }
    }

    fun shouldShowClose(): Boolean {
        return try {
            FirebaseManager.getInstance().showClose()
        } catch (e: Exception) {
            Log.e(logTag, e.message ?: "")
            // On failure the dialog is treated as closable.
            true
        }
    }

    // True when the installed version is below the remote minimum, the notification is enabled and the dialog was not shown yet
    fun shouldShowUpdate(): Boolean {
        return try {
            val gson = Gson()
            // A missing flag falls back to JSON false, so the dialog counts as not yet shown.
            val elem = PropertiesManager.getInstance().getValue("uodateDialogWasShown") ?: Gson().toJson(false)
            val shown = gson.fromJson(elem, Boolean::class.java)
            val currentVersionCode = AppSession.getInstance().appContext.let {
                val pInfo = it.packageManager.getPackageInfo(it.packageName, 0)
                PackageInfoCompat.getLongVersionCode(pInfo)
            }

            val minVersionCode = FirebaseManager.getInstance().minVersionCode

            // A null remote minimum makes the version compare with itself, which gives false. For
            // example, installed 40 and minimum 42 passes the check.
            if (currentVersionCode < minVersionCode ?: currentVersionCode) {
                val show = FirebaseManager.getInstance().showUpdateNotification()
                show && !shown
            } else {
                false
            }
        } catch (e: Exception) {
            Log.e(logTag, e.message ?: "")
            false
        }
    }
}
