/*
 * Gives presenters a helper that runs a block on the main dispatcher inside a new coroutine scope
 * created for each call.
 */
package util.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BasePresenter2 {

    fun launchUi(f: () -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch { f() }
    }
}
