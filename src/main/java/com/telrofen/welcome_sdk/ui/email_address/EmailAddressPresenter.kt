/*
 * Reports an email address entered by the user as an EmailAddressResult on the SDK results bus,
 * then tells the view to finish. Outside offline mode the address first goes to the repository,
 * and the companion helpers turn the reply into a success or an error through a ConsentCallback.
 * In offline mode success is posted at once.
 */
package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.results.EmailAddressResult
import com.telrofen.welcome_sdk.results.ResultCode
import io.reactivex.disposables.CompositeDisposable

class EmailAddressPresenter(
    private val dataSource: CurpRepository,
    private val view: EmailAddressView
    ) {

    /**
     * Collects the request subscriptions started by verifyEmail.
     */
    private val disposables = CompositeDisposable()

    fun onEmailEntered(email: String) {
        submitEmail(email)
    }

    private fun submitEmail(email: String) {
        // Offline mode is read from the SDK singleton on every submission, so a change applies to
        // the next entry.
        if (!IncodeWelcome.getInstance().isOfflineMode) {
            verifyEmail(email,object : IncodeWelcome.ConsentCallback {
                override fun onSuccess() {
                    publishResult(
                        EmailAddressResult(
                            code = ResultCode.SUCCESS,
                            email = email
                        )
                    )
                    // On both paths the result is posted before finishFlow, so listeners get it
                    // before the screen closes.
                    view.finishFlow()
                }

                override fun onError(error: Throwable) {
                    publishResult(
                        EmailAddressResult(
                            code = ResultCode.ERROR,
                            throwable = error
                        )
                    )
                    view.finishFlow()
                }
            })
        }else{
            // Without a server call the entered address is reported as is
            publishResult(
                EmailAddressResult(
                    code = ResultCode.SUCCESS,
                    email = email
                )
            )
            view.finishFlow()
        }
    }

    /**
     * With a null callback the request still runs, but its success or failure is ignored.
     */
    fun verifyEmail(email: String,iCallback: IncodeWelcome.ConsentCallback?) {
        // The request runs on a new thread and its outcome arrives on the Android main thread,
        // where the callback may touch the view.
        disposables.add(
            dataSource.addEmail(email)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleSuccess(iCallback,response) },
                    { throwable -> handleError(iCallback,throwable) })
        )
    }


    companion object {

        // A response that reports no success reaches the callback as an error
        @JvmStatic
        private fun handleSuccess(callback: IncodeWelcome.ConsentCallback?,response: ResponseSuccess) {
            if (callback != null) {
                if (!response.isSuccess) {
                    callback.onError(IllegalStateException("The server did not accept the email address"))
                    return
                }
                callback.onSuccess()
            }
        }

        @JvmStatic
        private fun handleError(callback: IncodeWelcome.ConsentCallback?, tr: Throwable) {
            if (callback != null) {
                callback.onError(tr)
            }
        }

        @JvmStatic
        private fun publishResult(result: EmailAddressResult) {
            // Every result goes through the same bus of the SDK singleton.
            IncodeWelcome.getInstance().resultsBus.post(result)
        }

        }
}
