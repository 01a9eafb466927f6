/*
 * Declares the same three callbacks as ValueListener: text changes, validity changes and messages.
 */
package util.events

interface ValueCallback2 {
    fun onTextChanged(newText: String)
    fun onStateChanged(isValid: Boolean)
    fun onMessage(msg: String)
}
