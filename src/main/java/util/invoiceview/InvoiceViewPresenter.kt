/*
 * Adapts InvoicePresenter to a ValueCallback2 view by registering itself as that presenter's
 * listener and passing each loading flag, text and JSON response to the view unchanged.
 */
package util.invoiceview

import util.events.ValueCallback2
import util.events.ValueListener
import util.invoice2.InvoicePresenter

class InvoiceViewPresenter(private val view: ValueCallback2): ValueListener {
    private val presenter = InvoicePresenter(this)
    override fun onTextChanged(errorMessage: String) {
        view.onTextChanged(errorMessage)
    }

    override fun onStateChanged(loading: Boolean) {
        view.onStateChanged(loading)
    }

    fun requestInvoices(rfc: String, email: String) {
        presenter.requestInvoices(rfc, email)
    }

    /**
     * Sends a caller-supplied message through the same text channel as the not-found result.
     */
    fun showError(message: String) {
        view.onTextChanged(message)
    }

    override fun onMessage(resp: String) {
        view.onMessage(resp)
    }

}
