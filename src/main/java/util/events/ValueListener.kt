/*
 * Declares the same three callbacks as ValueCallback2: text changes, validity changes and
 * messages.
 */
package util.events

interface ValueListener {
    fun onTextChanged(newText: String)
    fun onStateChanged(isValid: Boolean)
    fun onMessage(msg: String)
}
