package util.idcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.account2.UserSession
import util.account2.liverpoolIDModel

/**
 * The member card screen's state: whether someone is signed in, with the profile id the barcode
 * encodes and the first name shown above it.
 */
class BarcodeViewModel : ViewModel() {
    private val state = MutableLiveData<liverpoolIDModel>()

    fun loginState(): LiveData<liverpoolIDModel> = state

    fun load() {
        val loggedIn = UserSession.isLoggedIn()
        state.value = liverpoolIDModel(
            loggedIn,
            if (loggedIn) UserSession.getProfileId() ?: "" else "",
            if (loggedIn) UserSession.getUserFirstName() ?: "" else ""
        )
    }
}
