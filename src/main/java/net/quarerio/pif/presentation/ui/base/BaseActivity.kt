/*
 * Base Android screen that wires dependency injection, shows toasts and dialogs, and relays PIF
 * flow events to an outside delegate. onCreate opens the shared preferences, builds the
 * application component and injects into it, then builds the activity component on top of it.
 * Subclasses may read sp, applicationComponent and activityComponent only after super.onCreate has
 * run. Calls that take resource ids resolve the strings and go through the String overloads, which
 * drop empty messages. The pif and analytics calls do nothing until initDelegate supplies a
 * delegate.
 */
package net.quarerio.pif.presentation.ui.base

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import net.quarerio.pif.data.di.ApiModule
import net.quarerio.pif.data.di.MapperModule
import net.quarerio.pif.data.di.RepositoryModule
import net.quarerio.pif.data.di.UseCaseModule
import net.quarerio.pif.presentation.di.component.ActivityComponent
import net.quarerio.pif.presentation.di.component.ApplicationComponent
import net.quarerio.pif.presentation.di.component.DaggerActivityComponent
import net.quarerio.pif.presentation.di.component.DaggerApplicationComponent
import net.quarerio.pif.presentation.di.module.ActivityModule
import net.quarerio.pif.presentation.di.module.ApplicationModule
import net.quarerio.pif.presentation.utils.AlertDialogButtonsListener
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegate
import net.quarerio.pif.presentation.utils.UIUtils

abstract class BaseActivity : AppCompatActivity(), BaseView, PIFViewControllerDelegate {

    private var progressDialog: AlertDialog? = null
    /**
     * Receiver of the PIF callbacks; it stays null until initDelegate is called, and while it is
     * null every forward below is a no-op.
     */
    private var delegate: PIFViewControllerDelegate? = null

    /**
     * Null until onCreate builds it; the setter is private, so fragments can read it through
     * BaseFragment but cannot replace it.
     */
    var activityComponent: ActivityComponent? = null
        private set

    lateinit var applicationComponent: ApplicationComponent
    lateinit var sp: SharedPreferences

    companion object {
        const val REQUEST_ALL_CODE: Int = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sp = getSharedPreferences("appPref", MODE_PRIVATE)

        // Rebuilt every time onCreate runs, so each activity instance, including one recreated
        // after a configuration change, gets its own component object.
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(application))
            .apiModule(ApiModule(application))
            .build()
        applicationComponent.inject(this)

        // Built after applicationComponent because it takes that component as a dependency;
        // reading the lateinit before it is assigned would throw.
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .repositoryModule(RepositoryModule())
            .mapperModule(MapperModule())
            .useCaseModule(UseCaseModule())
            .build()
    }

    /**
     * On API 23 and above this asks the system; below that, permissions are granted at install, so
     * the answer is true. A null permission on API 23 or above throws at the !! assertion, so
     * callers must pass a name.
     */
    open fun hasPermission(permission: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission!!)
        }
        return true
    }

    protected abstract fun init()

    /**
     * Reports connected unconditionally; BaseFragment.isNetworkConnected returns this same value.
     */
    override fun isNetworkConnected(): Boolean {
        return true
    }

    override fun showLoader() {
    }

    override fun hideLoader() {
    }

    /**
     * An empty message shows nothing, so no blank toast appears.
     */
    override fun showMessage(message: String) {
        if (message.isNotEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resolves the string resource, then applies the same empty-message check.
     */
    override fun showMessage(messageId: Int) {
        showMessage(getString(messageId))
    }

    /**
     * Acts only when some view has focus, because its window token is what the input method
     * manager needs to close the keyboard.
     */
    override fun hideKeyboard() {
        val view: View? = this.currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun showAlertDialog(titleId: Int, messageId: Int) {
        showAlertDialog(getString(titleId), getString(messageId))
    }

    override fun showAlertDialogAndFinish(titleId: Int, messageId: Int) {
        showAlertDialogAndFinish(getString(titleId), getString(messageId))
    }

    override fun showAlertDialogPositiveNegative(titleId: Int, messageId: Int, listener: AlertDialogButtonsListener) {
        showAlertDialogPositiveNegative(getString(titleId), getString(messageId), listener)
    }

    /**
     * Only the message is checked for emptiness; an empty title still shows a dialog.
     */
    override fun showAlertDialog(title: String, message: String) {
        if (message.isNotEmpty()) {
            UIUtils.showDialog(title, message, this)
        }
    }

    override fun showAlertDialogAndFinish(title: String, message: String) {
        if (message.isNotEmpty()) {
            UIUtils.showDialogAndPositiveFinish(title, message, this)
        }
    }

    override fun showAlertDialogPositiveNegative(title: String, message: String, listener: AlertDialogButtonsListener) {
        if (message.isNotEmpty()) {
            UIUtils.showDialogAndPositiveNegativeFinish(title, message, this, listener)
        }
    }

    fun initDelegate(delegate: PIFViewControllerDelegate) {
        this.delegate = delegate
    }

    override fun pifProcessDidCancel() {
        delegate?.pifProcessDidCancel()
    }

    override fun pifPresentPortalSeguros() {
        delegate?.pifPresentPortalSeguros()
    }

    override fun pifPresentMiCredito() {
        delegate?.pifPresentMiCredito()
    }

    override fun logEventToAnalytics(name: String, parameters: Bundle) {
        delegate?.logEventToAnalytics(name, parameters)
    }
}
