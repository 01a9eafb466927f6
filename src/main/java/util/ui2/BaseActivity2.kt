package util.ui2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.telrofen.welcome_sdk.IncodeWelcome

/**
 * Base of the identity module's screens: screen metrics, the names a screen reports itself under, the
 * close-the-flow confirmation, and what the back button does.
 */
abstract class BaseActivity2 : AppCompatActivity(), ScreenMetricsProvider {
    private val viewCache = HashMap<Int, View?>()
    private var displayWidth = 0
    private var displayHeight = 0

    override val screenWidth: Int
        get() = displayWidth

    override val screenHeight: Int
        get() = displayHeight

    override fun getContext(): Context = this

    /** Name the screen is logged under. */
    open fun getScreenName(): String = javaClass.simpleName

    open fun getScreenTitle(): String = getScreenName()

    open fun getAnalyticsName(): String = getScreenName()

    open val titleText: String
        get() = getScreenTitle()

    /** Whether back closes the screen (true) or asks first. */
    open fun shouldCloseOnBack(): Boolean = true

    open fun isFullScreen(): Boolean = false

    /** Whether back leaves without asking (the host app turned the question off). */
    open fun shouldCloseWithoutConfirmation(): Boolean = IncodeWelcome.getInstanceOrNull()?.commonConfig?.isShowExitConfirmation == false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels
    }

    /** Views looked up once and kept (the screens' synthetic view cache). */
    open fun `_$_findCachedViewById`(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /** Asks whether to leave the flow when the host app wants the question; else leaves at once. */
    fun showCancelConfirmation(onConfirm: (DialogInterface, Int) -> Unit) {
        if (shouldCloseWithoutConfirmation()) {
            onConfirm(AlertDialog.Builder(this).create(), DialogInterface.BUTTON_POSITIVE)
            return
        }
        AlertDialog.Builder(this)
            .setMessage(com.telrofen.welcome_sdk.StringIds.exitConfirmation)
            .setPositiveButton(android.R.string.ok) { di, which -> onConfirm(di, which) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun showCancelConfirmationDialog(listener: DialogInterface.OnClickListener) {
        showCancelConfirmation { di, which -> listener.onClick(di, which) }
    }

    /** True when the back key leaves without asking. */
    open fun isBackConfirmationDisabled(): Boolean = shouldCloseWithoutConfirmation()

    fun showBackConfirmation(listener: DialogInterface.OnClickListener) = showCancelConfirmationDialog(listener)

    fun showExitConfirmation(listener: DialogInterface.OnClickListener) = showCancelConfirmationDialog(listener)

    fun showConfirmDialog(listener: DialogInterface.OnClickListener) = showCancelConfirmationDialog(listener)

    /** Takes a listener (Kotlin callers pass a lambda) so that Java lambdas fit too. */
    fun showExitDialog(listener: DialogInterface.OnClickListener) = showCancelConfirmationDialog(listener)

    fun showExitConfirmationDialog(onConfirm: (DialogInterface, Int) -> Unit) = showCancelConfirmation(onConfirm)

    fun showBackDialog(onConfirm: (DialogInterface, Int) -> Unit) = showCancelConfirmation(onConfirm)

    fun showCancelDialog(onConfirm: (DialogInterface, Int) -> Unit) = showCancelConfirmation(onConfirm)

    /** Back pressed on a screen that asks first: the answer decides. */
    fun onBackPressedAlmost(onConfirm: (DialogInterface, Int) -> Unit) = showCancelConfirmation(onConfirm)

    /** Starts a screen of the flow. */
    open fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun onBackPressed() {
        if (shouldCloseOnBack()) {
            super.onBackPressed()
        } else {
            showCancelConfirmation { _, _ -> finish() }
        }
    }
}
